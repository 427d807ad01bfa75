/*
 * Stand-in for android.support.v7.widget.SearchView (support library appcompat-v7): a search icon that, when
 * clicked, opens into a text field (iconified until then), as FillSearchView measures it.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {

    private final EditText queryText;
    private boolean iconified = true;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        queryText = new EditText(context);
        queryText.setSingleLine();
        queryText.setVisibility(GONE);
        // Once opened, this stub never iconifies again, unlike the real SearchView, whose close
        // button collapses it back to the icon.
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iconified = false;
                icon.setVisibility(GONE);
                queryText.setVisibility(VISIBLE);
                queryText.requestFocus();
            }
        });
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(queryText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public boolean isIconified() {
        return iconified;
    }
}
