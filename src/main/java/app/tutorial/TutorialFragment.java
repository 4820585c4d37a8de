/*
 * Shows one card image of a tutorial. The constructor picks an image set from the tutorial number
 * and the device language, onCreate reads the card index from the "param1" argument, and
 * onViewCreated puts that card into the image view of the layout that onCreateView inflates.
 */
package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Locale;

import fragment.FragmentBase;

import jp.dorlarel.numberplace3d.R;

public final class TutorialFragment extends FragmentBase {
    public final int[] imageIds;
    public Integer cardIndex;

    public TutorialFragment(int tutNum) {
        int offset = 0;
        // A Japanese locale adds one, so 0 and 2 select the English sets and 1 and 3 the Japanese
        // ones: tutorial 2 on a Japanese device becomes 3 and falls to the final branch, as does
        // any value above 2 after the offset.
        if (Locale.getDefault().getLanguage().equals("ja")) offset = 1;
        tutNum += offset;
        if (tutNum == 0) { // tut01
            imageIds = new int[]{
                    R.drawable.tut101sen,
                    R.drawable.tut102sen,
                    R.drawable.tut103sen,
                    R.drawable.tut104sen
            };
        } else if (tutNum == 1) { // tut01
            imageIds = new int[]{
                    R.drawable.tut101sjp,
                    R.drawable.tut102sjp,
                    R.drawable.tut103sjp,
                    R.drawable.tut104sjp
            };
        } else if (tutNum == 2) { // tut02
            imageIds = new int[]{
                    R.drawable.tut201sen,
                    R.drawable.tut202sen,
                    R.drawable.tut203sen
            };
        } else {
            imageIds = new int[]{
                    R.drawable.tut201sjp,
                    R.drawable.tut202sjp,
                    R.drawable.tut203sjp
            };
        }
    }

    @Override
    public final void onViewCreated(View view) {
        ImageView iv_main = view.findViewById(R.id.iv_main);
        // cardIndex must have been set by onCreate and lie below the set's length, which is 4 for
        // the first tutorial and 3 for the second.
        iv_main.setImageResource(imageIds[cardIndex]);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.args != null) {
            cardIndex = this.args.getInt("param1");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        return view;
    }
}
