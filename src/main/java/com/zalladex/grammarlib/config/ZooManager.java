/*
 * Runs the zoo reward loop: grades earn nuts, six nuts buy one animal, and at most two unlocks are
 * counted per calendar day. Every counter and date lives in PrefManager, and this class keeps none
 * of its own. Days are yyyyMMdd strings in the device time zone, compared for equality. Several
 * checks, such as isFirstTestToday and canUnlockToday, also write the date they read.
 */
package com.zalladex.grammarlib.config;

import com.zalladex.grammarlib.config.enums.EnumAnimals;
import com.zalladex.grammarlib.config.grade.Grade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ZooManager {

    /**
     * Cost of one animal in nuts; consumeNuts subtracts exactly this amount.
     */
    public final static int ZOO_NUTS_TRESHHOLD = 6;
    public final static int ZOO_CAN_UNLOCK_ANIMAL_HIMSELF_TRESHOLD = 1;
    public final static int MAXIMUM_ANIMAL_UNLOCKS_PER_DAY = 2;
    private static ZooManager instance;
    PrefManager prefManager;

    public static ZooManager getInstance() {
        if (instance == null)
            instance = new ZooManager();

        return instance;
    }

    public ZooManager() {
        this.prefManager = PrefManager.getInstance();
    }

    public List<EnumAnimals> getCollectedAnimals() {
        return prefManager.getCollectedAnimals();
    }

    /**
     * Returns a new list in enum declaration order, without premium animals unless the full
     * product is owned.
     */
    public List<EnumAnimals> getAllAnimals(boolean hasFullProduct) {
        List<EnumAnimals> result = new ArrayList<>();

        for(EnumAnimals a : EnumAnimals.values()) {
            if(hasFullProduct || !a.isPremium)
                result.add(a);
        }

        return result;
    }

    public boolean isZooEnabled() {
        if (!prefManager.getReader().contains("app_zoo")) {
            // option not present, auto-detect
            if(ActivationKeyManager.getInstance().getActivationKey() != null)
                prefManager.setZooEnabled(false); // do not show the zoo for activation key
            else
                prefManager.setZooEnabled(true); // show by default
        }

        // Once the key has been written above, later calls only read the stored flag.
        return prefManager.isZooEnabled();
    }

    public void addCollectedAnimal(EnumAnimals animal) {
        prefManager.addCollectedAnimal(animal);
    }

    public void addCollectedNuts(int nuts) {
        // Zero or negative amounts are ignored here; nuts only go down through consumeNuts.
        if(nuts <= 0) return;

        PrefManager.getInstance().addZooNutsCollected(nuts);
    }

    public int getGradeToNutsCount(Grade grade) {
        // Numeric type 0 gives 2 nuts, 1 gives 1, and anything above 1 or a null grade gives 0.
        if(grade == null || grade.getNumericType() > 1) return 0;

        return 2 - grade.getNumericType();
    }

    public boolean canCollectAnimal() {
        return getCollectedNuts() >= ZOO_NUTS_TRESHHOLD;
    }

    private void consumeNuts() {
        prefManager.addZooNutsCollected(-ZOO_NUTS_TRESHHOLD);
    }

    /**
     * Takes six nuts, records the animal and counts an unlock, in that order; it does not check
     * canCollectAnimal or canUnlockToday itself.
     */
    public EnumAnimals collectAnimal(EnumAnimals animal) {
        consumeNuts();
        addCollectedAnimal(animal);
        addUnlockToday();
        return animal;
    }

    public EnumAnimals collectRandomAnimal() {
        List<EnumAnimals> list = getAnimalsToCollect();

        // Math.random is in [0, 1), so with 5 animals a value of 0.87 gives 4.35, which truncates
        // to index 4. With an empty list, get(0) throws.
        int randomIndex = (int)(Math.random() * list.size());

        return collectAnimal(list.get(randomIndex));
    }

    public List<EnumAnimals> getAnimalsToCollect() {
        List<EnumAnimals> list = getAllAnimals(ProdManager.hasFullProduct());
        // Works on a fresh list from getAllAnimals, so removing the collected animals leaves
        // stored data unchanged.
        list.removeAll(getCollectedAnimals());
        return list;
    }

    public boolean areAllAnimalsCollected() {
        return getAnimalsToCollect().isEmpty();
    }

    public int getCollectedNuts() {
        return PrefManager.getInstance().getZooNutsCollected();
    }

    public boolean isFirstTestToday() {
        String lastTestDate = prefManager.getLastTestDate();
        String today = getToday();

        // The first call on a new day returns true and stores today, so later calls that day
        // return false.
        boolean result = lastTestDate == null || !today.equals(lastTestDate);

        if(result)
            prefManager.setLastTestDate(today);

        return result;
    }

    public boolean canUnlockAnimalHimself() {
        if(!canCollectAnimal()) return false;

        // With a threshold of 1 any count divides evenly, so the result equals canCollectAnimal.
        return (getCollectedAnimals().size() + 1) % ZOO_CAN_UNLOCK_ANIMAL_HIMSELF_TRESHOLD == 0;
    }

    public boolean canUnlockToday() {
        String today = getToday();
        String lastUnlock = prefManager.getAnimalLastUnlockDate();
        int todayUnlocks = prefManager.getAnimalUnlocksToday();

        // A new day resets the stored count to 0 as a side effect, even if no unlock follows.
        if(lastUnlock == null || !lastUnlock.equals(today)) {
            prefManager.setAnimalUnlocksToday(0);
            prefManager.setAnimalLastUnlockDate(today);
        } else if(todayUnlocks >= MAXIMUM_ANIMAL_UNLOCKS_PER_DAY) {
            return false;
        }

        return true;
    }

    public void addUnlockToday() {
        String today = getToday();
        String lastUnlock = prefManager.getAnimalLastUnlockDate();
        // A stale or missing date counts as zero unlocks; at the daily maximum of two the count is
        // left unchanged.
        int todayUnlocks = lastUnlock == null || !lastUnlock.equals(today) ? 0 : prefManager.getAnimalUnlocksToday();

        if(todayUnlocks >= MAXIMUM_ANIMAL_UNLOCKS_PER_DAY) return;

        todayUnlocks++;
        prefManager.setAnimalUnlocksToday(todayUnlocks);
        prefManager.setAnimalLastUnlockDate(today);
    }

    private String getToday() {
        // A fresh formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date());
    }
}
