package d.jankov.co.services.listener;

import d.jankov.co.services.DTO.MainMenu;

/**
 * This class is used as
 * onClickListener for Item from {@link MainMenu}
 */
public interface OnRecycleViewClickMM {
   /**
    * Receives the clicked MainMenu item and its adapter position.
    */
   void onItemClick(MainMenu mainMenu, int position);
}
