/*
 * Animal collection screen. The grid's adapter draws every animal of the full list, choosing the
 * coloured image or the shadow by whether the animal is in the collected list. refresh reloads
 * that collected list and the nut count from ZooManager and redraws the grid. A tap shows an owned
 * animal, refuses with a message when nuts or today's unlock allowance are lacking, or collects
 * the animal and shows the reward. The options menu adds an info button.
 */
package com.zalladex.grammarlib.activity.zoo;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.activity.BaseActivity;
import com.zalladex.grammarlib.activity.dialog.AbstractDialogFragment;
import com.zalladex.grammarlib.activity.dialog.DialogOk;
import com.zalladex.grammarlib.config.Constants;
import com.zalladex.grammarlib.config.ProdManager;
import com.zalladex.grammarlib.config.ZooManager;
import com.zalladex.grammarlib.config.enums.EnumAnimals;
import com.zalladex.grammarlib.config.enums.EnumAppFeature;

import java.util.List;

/**
 * The zoo: the animals, collected ones in colour and the others as shadows, and the nut count. A tap
 * shows a collected animal or unlocks the animal for nuts.
 */
public class ZooListActivity extends BaseActivity {
    /**
     * Collected animals, nuts and unlock limits live in ZooManager; the activity only reads them
     * and asks it to collect.
     */
    private final ZooManager zooManager = ZooManager.getInstance();
    /**
     * animals is fixed at creation, while collected is replaced by each refresh, and both getView
     * and onAnimal read whichever list is current.
     */
    private List<EnumAnimals> animals, collected;
    private ArrayAdapter<EnumAnimals> adapter;
    private TextView tNuts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitled(EnumAppFeature.ZOO.getTitle());
        setContentView(R.layout.activity_zoo_list);

        tNuts = findViewById(R.id.TextNuts);
        // The product state is read once here, so a purchase made while the screen is open changes
        // the listed animals only when the activity is created again.
        animals = zooManager.getAllAnimals(ProdManager.hasFullProduct());
        // Layout resource 0 is passed because getView builds its own ImageView and never asks the
        // base adapter to inflate a row.
        adapter = new ArrayAdapter<EnumAnimals>(this, 0, animals) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A reused view is taken as the ImageView made here earlier, so only its image
                // needs resetting.
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                EnumAnimals animal = getItem(position);
                image.setImageResource(collected.contains(animal) ? animal.imageResId : animal.imageResShadowId);
                return image;
            }
        };
        GridView grid = findViewById(R.id.GridAnimals);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onAnimal(animals.get(position)));
        // This must run before the grid first draws, because getView reads collected, which stays
        // null until the first refresh.
        refresh();
    }

    private void refresh() {
        collected = zooManager.getCollectedAnimals();
        tNuts.setText(getString(R.string.t_zoo_nuts, zooManager.getCollectedNuts()));
        adapter.notifyDataSetChanged();
    }

    private void onAnimal(EnumAnimals animal) {
        // Checks run in order: owned, then the nut threshold, then the daily limit; for example, a
        // player short of nuts gets the nuts message even when today's unlock is already used.
        if (collected.contains(animal)) {
            showAnimal(new DialogZooAnimalDetail(), animal);
        } else if (!zooManager.canUnlockAnimalHimself()) {
            showRefusal(getString(R.string.t_zoo_not_enough_nuts, ZooManager.ZOO_NUTS_TRESHHOLD));
        } else if (!zooManager.canUnlockToday()) {
            showRefusal(getString(R.string.t_zoo_daily_unlock_limit_message));
        } else {
            // Collecting before refreshing means the grid shows the new colour and the new nut
            // count beneath the reward dialog.
            zooManager.collectAnimal(animal);
            refresh();
            showAnimal(new DialogZooAnimalReward(), animal);
        }
    }

    private void showAnimal(AbstractDialogFragment dialog, EnumAnimals animal) {
        Bundle args = new Bundle();
        // The detail and reward dialogs both get the animal as a serializable argument under
        // animal_object.
        args.putSerializable("animal_object", animal);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "tag_dialog_animal");
    }

    private void showRefusal(String message) {
        DialogOk dialog = new DialogOk();
        Bundle args = new Bundle();
        // The refusal text goes in as the dialog's title argument; no button title is set.
        args.putString(Constants.BUNDLE_DIALOG_OK_TITLE, message);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "tag_dialog_ok");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps the info button on the action bar instead of the overflow
        // menu.
        menu.add(Menu.NONE, R.id.MenuZooInfo, 0, R.string.t_zoo_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than the info button go to the base class.
        if (item.getItemId() != R.id.MenuZooInfo) return super.onOptionsItemSelected(item);
        new DialogZooInfo().show(getSupportFragmentManager(), "tag_dialog_zoo_info");
        return true;
    }
}
