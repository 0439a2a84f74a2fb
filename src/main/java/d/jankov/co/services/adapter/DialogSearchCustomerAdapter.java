/*
 * Lists MainMenu entries as cards, each with a name, description and image, and reports a tap on a
 * card to the OnRecycleViewClickMM given in the constructor, passing the item and its position.
 * onBindViewHolder fills the views and then calls bind, which sets a new click listener on the
 * card on every bind, so a reused holder reports the item it was last bound to. The list is kept
 * by reference and not changed here.
 */
package d.jankov.co.services.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import d.jankov.co.services.DTO.MainMenu;
import d.jankov.co.services.R;
import d.jankov.co.services.listener.OnRecycleViewClickMM;

import java.util.List;

public class DialogSearchCustomerAdapter extends RecyclerView.Adapter<DialogSearchCustomerAdapter.ViewHolder> {

    /**
     * Held by reference; a null list gives a count of 0.
     */
    private List<MainMenu> mainMenus;

    // definiramo OnClick
    private OnRecycleViewClickMM onRecycleViewClickMM;

    public DialogSearchCustomerAdapter(List<MainMenu> mainMenus, OnRecycleViewClickMM onRecycleViewClickMM) {
        this.mainMenus = mainMenus;
        this.onRecycleViewClickMM = onRecycleViewClickMM;
    }

    @Override
    public DialogSearchCustomerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the custom layout
        View mainMenuView = inflater.inflate(R.layout.mainmenu,parent, false);
        // Return a new holder instance
        DialogSearchCustomerAdapter.ViewHolder viewHolder = new DialogSearchCustomerAdapter.ViewHolder(mainMenuView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DialogSearchCustomerAdapter.ViewHolder viewHolder, final int position) {
        // Dohvati odredeni mainMenu po pozici

        MainMenu mainMenu = mainMenus.get(position);

        // dohvati si view po viewholderu i postavi sve vrijednosti
        viewHolder.name.setText(mainMenu.getName());
        viewHolder.description.setText(mainMenu.getDescription());
        viewHolder.image.setImageResource(mainMenu.getImage());
        // Called on every bind, so the card's listener is replaced with one for this position
        // instead of being kept from the holder's earlier row.
        viewHolder.bind(onRecycleViewClickMM, position);
    }

    @Override
    public int getItemCount() {
        return mainMenus != null ? mainMenus.size() : 0;
    }

    /**
     * Inner class za view holder
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private TextView description;
        private ImageView image;
        private CardView cardView;
        /**
         * Looks up the views once per holder, so binding only sets values.
         */
        public ViewHolder(View view){
            super(view);
            name = view.findViewById(R.id.txtTitle);
            description = view.findViewById(R.id.txtOpis);
            image = view.findViewById(R.id.mmImage);
            cardView = view.findViewById(R.id.card_view);
        }

        /**
         * The position is fixed at bind time, while the item itself is read from mainMenus when
         * the card is tapped.
         */
        public void bind(final OnRecycleViewClickMM listener, final int position) {
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(mainMenus.get(position), position);
                }
            });
        }
    }
}
