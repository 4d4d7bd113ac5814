/*
 * Robolectric tests of the zoo screen and of ZooManager's rules. openZoo reaches ZooListActivity
 * by tapping ContMyZoo on the main screen, then stores the activity and its animal grid in fields
 * that imageAt and tapAnimal read, so each screen test calls it first. Tests that need an animal
 * already collected add it through PrefManager before openZoo, so the grid is built with it.
 */
package com.zalladex.grammarlib;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalladex.grammarlib.activity.main.MainActivity;
import com.zalladex.grammarlib.activity.zoo.DialogZooAnimalDetail;
import com.zalladex.grammarlib.activity.zoo.DialogZooAnimalReward;
import com.zalladex.grammarlib.activity.zoo.ZooListActivity;
import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.config.ZooManager;
import com.zalladex.grammarlib.config.enums.EnumAnimals;
import com.zalladex.grammarlib.config.grade.EnumGradeA_F;
import com.zalladex.grammarlib.lib.SoundPoolPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.rive.runtime.kotlin.RiveAnimationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZooTest {
    private ZooListActivity zoo;
    private GridView grid;

    private void openZoo() {
        MainActivity main = TestSupport.launchMain(null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        main.findViewById(R.id.ContMyZoo).performClick();
        // Robolectric records the started activity instead of launching it; its intent is replayed
        // here, and setup takes the activity through create, start and resume.
        Intent intent = shadowOf(main).getNextStartedActivity();
        zoo = Robolectric.buildActivity(ZooListActivity.class, intent).setup().get();
        grid = zoo.findViewById(R.id.GridAnimals);
    }

    private int imageAt(int position) {
        // Passing null as convertView asks the adapter for a fresh cell; the shadow of its
        // drawable tells which resource it came from, so cells are compared by resource id.
        ImageView image = (ImageView) grid.getAdapter().getView(position, null, grid);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private DialogFragment tapAnimal(int position, String tag) {
        // The click passes no view and id 0, so only the position carries information; the cast
        // gives null when no fragment has the tag.
        grid.performItemClick(null, position, 0);
        TestSupport.idle();
        return (DialogFragment) zoo.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void nutsUnlockAnimalsTwiceADay() {
        openZoo();
        assertEquals(15, grid.getAdapter().getCount());
        // With nothing collected, each cell shows its animal's imageResShadowId; an unlocked cell
        // switches to imageResId, as checked after each unlock below.
        for (int i = 0; i < 15; i++) assertEquals(((EnumAnimals) grid.getAdapter().getItem(i)).imageResShadowId, imageAt(i));

        // Six nuts pay for exactly one unlock: the reward dialog opens, a sound plays, and both
        // the counter and the TextNuts label drop to 0.
        PrefManager.getInstance().addZooNutsCollected(6);
        DialogFragment reward = tapAnimal(0, "tag_dialog_animal");
        assertTrue(reward instanceof DialogZooAnimalReward);
        RiveAnimationView animation = reward.getDialog().findViewById(R.id.RiveAnimationViewAnimal);
        assertEquals("alpaca", animation.getController().getFile().getFirstArtboard().getName());
        assertTrue(SoundPoolPlayer.getInstance().isPlaying());
        assertEquals(0, PrefManager.getInstance().getZooNutsCollected());
        assertEquals("Nuts: 0", ((TextView) zoo.findViewById(R.id.TextNuts)).getText().toString());
        assertEquals(EnumAnimals.ALPACA.imageResId, imageAt(0));
        reward.dismiss();

        // With 12 nuts, one unlock leaves 12 − 6 = 6; the next tap would be the third unlock of
        // the day, so it is refused and the 6 nuts stay.
        PrefManager.getInstance().addZooNutsCollected(12);
        tapAnimal(1, "tag_dialog_animal").dismiss();
        assertEquals(EnumAnimals.CAMEL.imageResId, imageAt(1));
        DialogFragment refused = tapAnimal(2, "tag_dialog_ok");
        assertEquals("You can unlock at most two animals a day.", text(refused, R.id.TextViewHeader));
        assertEquals(6, PrefManager.getInstance().getZooNutsCollected());
    }

    @Test
    public void tooFewNutsAreRefused() {
        openZoo();
        PrefManager.getInstance().addZooNutsCollected(5);
        // 5 nuts is one short of the 6 an unlock costs, so the tap only gives the OK dialog and
        // takes nothing.
        assertEquals("You need 6 nuts to unlock an animal.", text(tapAnimal(0, "tag_dialog_ok"), R.id.TextViewHeader));
        assertEquals(5, PrefManager.getInstance().getZooNutsCollected());
    }

    @Test
    public void collectedAnimalShowsItsDetailAndInfoItsLines() {
        PrefManager.getInstance().addCollectedAnimal(EnumAnimals.WOLF);
        openZoo();
        // An animal's grid position is its enum index; a collected animal opens the detail dialog
        // instead of the reward dialog, under the same tag.
        DialogFragment detail = tapAnimal(EnumAnimals.WOLF.index, "tag_dialog_animal");
        assertTrue(detail instanceof DialogZooAnimalDetail);
        assertEquals("Wolf", text(detail, R.id.TextViewHeader));
        assertEquals("Wolves live in packs.", text(detail, R.id.TextViewFact1));
        assertEquals("Dogs come from wolves.", text(detail, R.id.TextViewFact5));

        shadowOf(zoo).clickMenuItem(R.id.MenuZooInfo);
        TestSupport.idle();
        DialogFragment info = (DialogFragment) zoo.getSupportFragmentManager().findFragmentByTag("tag_dialog_zoo_info");
        assertEquals("★ You can unlock every 1. animal yourself.", text(info, R.id.TextViewZooInfo_2));
        assertTrue(text(info, R.id.TextViewZooInfo).startsWith("★ Earn nuts"));
        assertTrue(text(info, R.id.TextViewZooInfo_3).startsWith("★ You can unlock at most"));
    }

    @Test
    public void closedDetailPlaysNoLateSound() {
        PrefManager.getInstance().addCollectedAnimal(EnumAnimals.BEAR);
        openZoo();
        DialogFragment detail = tapAnimal(EnumAnimals.BEAR.index, "tag_dialog_animal");
        assertTrue(SoundPoolPlayer.getInstance().isPlaying());
        detail.dismiss();
        TestSupport.idle();
        // Running the main looper for the bear's whole soundDuration lets any task posted while
        // the detail was open run; the sound must still be stopped afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(EnumAnimals.BEAR.soundDuration));
        assertFalse(SoundPoolPlayer.getInstance().isPlaying());
    }

    @Test
    public void zooManagerRules() {
        ZooManager manager = ZooManager.getInstance();
        // At these rates three A grades (3 × 2 = 6) or six B grades earn one unlock.
        assertEquals(2, manager.getGradeToNutsCount(EnumGradeA_F.A));
        assertEquals(1, manager.getGradeToNutsCount(EnumGradeA_F.B));
        assertEquals(0, manager.getGradeToNutsCount(EnumGradeA_F.C));

        // canUnlockAnimalHimself turns true exactly at 6 nuts, the same threshold as on the
        // screen.
        manager.addCollectedNuts(5);
        assertFalse(manager.canUnlockAnimalHimself());
        manager.addCollectedNuts(1);
        assertTrue(manager.canUnlockAnimalHimself());

        // the daily limit holds until the day changes
        manager.collectAnimal(EnumAnimals.ALPACA);
        manager.collectAnimal(EnumAnimals.CAMEL);
        assertFalse(manager.canUnlockToday());
        // An earlier last-unlock date makes canUnlockToday count today as a new day, after which
        // the day's unlock count reads 0.
        PrefManager.getInstance().setAnimalLastUnlockDate("20000101");
        assertTrue(manager.canUnlockToday());
        assertEquals(0, PrefManager.getInstance().getAnimalUnlocksToday());

        assertEquals(15, manager.getAllAnimals(false).size());
        assertEquals(30, manager.getAllAnimals(true).size());
        assertFalse(manager.areAllAnimalsCollected());
        while (!manager.getAnimalsToCollect().isEmpty()) manager.collectRandomAnimal();
        // Once getAnimalsToCollect is empty, all 15 animals count as collected, alpaca and camel
        // included.
        assertTrue(manager.areAllAnimalsCollected());
        assertEquals(15, manager.getCollectedAnimals().size());
    }
}
