package d.jankov.co.services;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test: runs the app's MainActivity under Robolectric and prints what its screen
 * shows. Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity.getWindow().getDecorView());
        print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            System.out.println("[" + view.getClass().getSimpleName() + "] " + text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
