package com.ixravel.concepts.views;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixravel.base.BaseActivity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the concepts of the chosen country; its retry button reloads them (ClickHandler 5).
 */
public class ConceptsActivity extends BaseActivity {
    public static final int FLAGS = 0;

    /** The screen's state: the country whose concepts are listed. */
    public static class State {
        public String country;
    }

    public final State state = new State();
    public final ConceptsPresenter presenter = new ConceptsPresenter(this);
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state.country = getIntent().getStringExtra("country");
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
        showLoadingDialog();
        presenter.loadConcepts(state.country);
    }

    /** Shows one row per concept, by its name. */
    public void showConcepts(JSONArray concepts) {
        dismissDialogs();
        list.removeAllViews();
        for (int i = 0; i < concepts.length(); i++) {
            JSONObject concept = concepts.optJSONObject(i);
            TextView row = new TextView(this);
            JSONObject attributes = concept == null ? null : concept.optJSONObject("attributes");
            row.setText(attributes == null ? "" : attributes.optString("name"));
            list.addView(row);
        }
    }
}
