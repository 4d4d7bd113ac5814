/*
 * Catalogues thirty zoo animals as a fixed table of Android resource ids plus sound settings. Each
 * row is one positional constructor call that copies nineteen arguments into public final fields.
 * Callers reach a row either through the constant itself or by its stored number via fromIndex,
 * which scans every constant. The stored index runs 0 to 29 in declaration order, so today it
 * matches ordinal(). Because fromIndex reads only the field, reordering constants keeps lookups by
 * number working as long as each index argument stays with its row. Every row has two sound slots,
 * a main one and an initial one, and each slot has its own delay, loop flag and duration.
 */
package com.zalladex.grammarlib.config.enums;

import com.zalladex.grammarlib.R;

import java.io.Serializable;

/**
 * Enum constants are serialized by name, so renaming a constant breaks previously stored values,
 * while changing its arguments does not.
 */
public enum EnumAnimals implements Serializable {
    /**
     * Arguments follow the constructor order: index, image, the _gr image stored as
     * imageResShadowId, the R.raw resource stored as animResId, name, five facts, premium flag,
     * then the main sound with its delay, loop and duration, then the initial sound with its
     * delay, loop and duration.
     */
    ALPACA(0, R.drawable.zoo_alpaca, R.drawable.zoo_alpaca_gr, R.raw.alpaca, R.string.name_alpaca, R.string.fact_alpaca_1, R.string.fact_alpaca_2,
            R.string.fact_alpaca_3, R.string.fact_alpaca_4, R.string.fact_alpaca_5, false, EnumSound.ALPACA_SCREAM, 0, true, 0, null, 0, true, 0),
    CAMEL(1, R.drawable.zoo_camel, R.drawable.zoo_camel_gr, R.raw.camel, R.string.name_camel, R.string.fact_camel_1, R.string.fact_camel_2,
            R.string.fact_camel_3, R.string.fact_camel_4, R.string.fact_camel_5, false, EnumSound.CAMEL_RUN, 0, true, 0, null, 0, false, 0),
    FLAMINGO(2, R.drawable.zoo_flamingo, R.drawable.zoo_flamingo_gr, R.raw.flamingo, R.string.name_flamingo, R.string.fact_flamingo_1, R.string.fact_flamingo_2,
            R.string.fact_flamingo_3, R.string.fact_flamingo_4, R.string.fact_flamingo_5, false, EnumSound.FLAMINGO_SING, 0, false, 0, null, 0, false, 0),
    HIPPO(3, R.drawable.zoo_hippo, R.drawable.zoo_hippo_gr, R.raw.hippo, R.string.name_hippo, R.string.fact_hippo_1, R.string.fact_hippo_2,
            R.string.fact_hippo_3, R.string.fact_hippo_4, R.string.fact_hippo_5, false, EnumSound.HIPPO_SPLASH, 0, false, 0, null, 0, false, 0),
    /**
     * One of the rows that fills both sound slots: BEAR_ROAR as the main sound and BEAR_SPRING as
     * the looping initial sound, with soundDuration 1200.
     */
    BEAR(4, R.drawable.zoo_bear, R.drawable.zoo_bear_gr, R.raw.bear, R.string.name_bear, R.string.fact_bear_1, R.string.fact_bear_2,
            R.string.fact_bear_3, R.string.fact_bear_4, R.string.fact_bear_5, false, EnumSound.BEAR_ROAR, 0, false, 1200, EnumSound.BEAR_SPRING, 0, true, 0),
    MONKEY(5, R.drawable.zoo_monkey, R.drawable.zoo_monkey_gr, R.raw.monkey, R.string.name_monkey, R.string.fact_monkey_1, R.string.fact_monkey_2,
            R.string.fact_monkey_3, R.string.fact_monkey_4, R.string.fact_monkey_5, false, EnumSound.MONKEY_CHATTER, 0, false, 0, null, 0, false, 0),
    PENGUIN(6, R.drawable.zoo_pengys, R.drawable.zoo_pengys_gr, R.raw.pengy, R.string.name_penguin, R.string.fact_penguin_1, R.string.fact_penguin_2,
            R.string.fact_penguin_3, R.string.fact_penguin_4, R.string.fact_penguin_5, false, EnumSound.PENGUIN_SQUAWK, 0, false, 0, null, 0, false, 0),
    WOLF(7, R.drawable.zoo_wolf, R.drawable.zoo_wolf_gr, R.raw.wolf, R.string.name_wolf, R.string.fact_wolf_1, R.string.fact_wolf_2,
            R.string.fact_wolf_3, R.string.fact_wolf_4, R.string.fact_wolf_5, false, EnumSound.WOLF_HOWL, 0, false, 0, null, 0, false, 0),
    OSTRICH(8, R.drawable.zoo_ostrich, R.drawable.zoo_ostrich_gr, R.raw.ostrich, R.string.name_ostrich, R.string.fact_ostrich_1, R.string.fact_ostrich_2,
            R.string.fact_ostrich_3, R.string.fact_ostrich_4, R.string.fact_ostrich_5, false, EnumSound.OSTRICH_RUNNING, 0, true, 0, null, 0, false, 0),
    COCKATOO(9, R.drawable.zoo_cockatoo, R.drawable.zoo_cockatoo_gr, R.raw.cockatoo, R.string.name_cockatoo, R.string.fact_cockatoo_1, R.string.fact_cockatoo_2,
            R.string.fact_cockatoo_3, R.string.fact_cockatoo_4, R.string.fact_cockatoo_5, false, EnumSound.COCKATOO_SING, 0, false, 0, null, 0, false, 0),
    MOOSE(10, R.drawable.zoo_moose, R.drawable.zoo_moose_gr, R.raw.moose, R.string.name_moose, R.string.fact_moose_1, R.string.fact_moose_2,
            R.string.fact_moose_3, R.string.fact_moose_4, R.string.fact_moose_5, false, EnumSound.MOOSE_ROAR, 0, false, 0, null, 0, false, 0),
    KIWI(11, R.drawable.zoo_kiwi, R.drawable.zoo_kiwi_gr, R.raw.kiwi, R.string.name_kiwi, R.string.fact_kiwi_1, R.string.fact_kiwi_2,
            R.string.fact_kiwi_3, R.string.fact_kiwi_4, R.string.fact_kiwi_5, false, EnumSound.KIWI_SING, 0, false, 0, null, 0, false, 0),
    /**
     * First row with a nonzero soundDelay, here 1000.
     */
    SLOTH(12, R.drawable.zoo_sloth, R.drawable.zoo_sloth_gr, R.raw.sloth, R.string.name_sloth, R.string.fact_sloth_1, R.string.fact_sloth_2,
            R.string.fact_sloth_3, R.string.fact_sloth_4, R.string.fact_sloth_5, false, EnumSound.SLOTH_ROAR, 1000, false, 0, null, 0, false, 0),
    KOMODO_DRAGON(13, R.drawable.zoo_komodo_dragon, R.drawable.zoo_komodo_dragon_gr, R.raw.komodo_dragon, R.string.name_komodo_dragon, R.string.fact_komodo_dragon_1, R.string.fact_komodo_dragon_2,
            R.string.fact_komodo_dragon_3, R.string.fact_komodo_dragon_4, R.string.fact_komodo_dragon_5, false, EnumSound.KOMODO_DRAGON_ROAR, 0, false, 0, null, 0, false, 0),
    SKUNK(14, R.drawable.zoo_skunk, R.drawable.zoo_skunk_gr, R.raw.skunk, R.string.name_skunk, R.string.fact_skunk_1, R.string.fact_skunk_2,
            R.string.fact_skunk_3, R.string.fact_skunk_4, R.string.fact_skunk_5, false, EnumSound.SKUNK_SPRAY, 0, false, 1000, EnumSound.SKUNK_SCREAM, 0, false, 0),
    /**
     * isPremium turns true from this row on: indexes 0 to 14 pass false and indexes 15 to 29 pass
     * true.
     */
    CHAMELEON(15, R.drawable.zoo_chameleon, R.drawable.zoo_chameleon_gr, R.raw.chameleon, R.string.name_chameleon, R.string.fact_chameleon_1, R.string.fact_chameleon_2,
            R.string.fact_chameleon_3, R.string.fact_chameleon_4, R.string.fact_chameleon_5, true, EnumSound.CHAMELEON_SCREAM, 0, false, 0, null, 0, false, 0),
    CROCO(16, R.drawable.zoo_croco, R.drawable.zoo_croco_gr, R.raw.croco, R.string.name_crocodile, R.string.fact_croco_1, R.string.fact_croco_2,
            R.string.fact_croco_3, R.string.fact_croco_4, R.string.fact_croco_5, true, EnumSound.CROCO_JAW_SNAP, 1000, false, 0, null, 0, false, 0),
    GIRAFFE(17, R.drawable.zoo_giraffe, R.drawable.zoo_giraffe_gr, R.raw.giraffe, R.string.name_giraffe, R.string.fact_giraffe_1, R.string.fact_giraffe_2,
            R.string.fact_giraffe_3, R.string.fact_giraffe_4, R.string.fact_giraffe_5, true, EnumSound.GIRAFFE_WIND, 0, true, 11000, EnumSound.GIRAFFE_TAIL, 0, true, 0),
    LION(18, R.drawable.zoo_lion, R.drawable.zoo_lion_gr, R.raw.lion, R.string.name_lion, R.string.fact_lion_1, R.string.fact_lion_2,
            R.string.fact_lion_3, R.string.fact_lion_4, R.string.fact_lion_5, true, EnumSound.LION_ROAR, 0, false, 0, null, 0, false, 0),
    PANDA(19, R.drawable.zoo_panda, R.drawable.zoo_panda_gr, R.raw.panda, R.string.name_panda, R.string.fact_panda_1, R.string.fact_panda_2,
            R.string.fact_panda_3, R.string.fact_panda_4, R.string.fact_panda_5, true, EnumSound.PANDA_BAMBOO_CRACKING, 0, false, 0, null, 0, false, 0),
    /**
     * The main sound is null here, so only the initial slot, KOALA_SNORING with loop set, carries
     * a sound.
     */
    KOALA(20, R.drawable.zoo_koala, R.drawable.zoo_koala_gr, R.raw.koala, R.string.name_koala, R.string.fact_koala_1, R.string.fact_koala_2,
            R.string.fact_koala_3, R.string.fact_koala_4, R.string.fact_koala_5, true, null, 0, false, 2000, EnumSound.KOALA_SNORING, 0, true, 0),
    KANGAROO(21, R.drawable.zoo_kangaroo, R.drawable.zoo_kangaroo_gr, R.raw.kangaroo, R.string.name_kangaroo, R.string.fact_kangaroo_1, R.string.fact_kangaroo_2, R.string.fact_kangaroo_3,
            R.string.fact_kangaroo_4, R.string.fact_kangaroo_5, true, EnumSound.KANGAROO_JUMP, 0, false, 0, null, 0, false, 0),
    WHITE_STORK(22, R.drawable.zoo_white_stork, R.drawable.zoo_white_stork_gr, R.raw.white_stork, R.string.name_white_stork, R.string.fact_white_stork_1, R.string.fact_white_stork_2, R.string.fact_white_stork_3,
            R.string.fact_white_stork_4, R.string.fact_white_stork_5, true, EnumSound.WHITE_STORK_CROAK, 800, false, 0, null, 0, false, 0),
    BISON(23, R.drawable.zoo_bison, R.drawable.zoo_bison_gr, R.raw.bison, R.string.name_bison, R.string.fact_bison_1, R.string.fact_bison_2, R.string.fact_bison_3,
            R.string.fact_bison_4, R.string.fact_bison_5, true, EnumSound.BISON_GRUNT, 0, false, 0, null, 0, false, 0),
    ELEPHANT(24, R.drawable.zoo_elephant, R.drawable.zoo_elephant_gr, R.raw.elephant, R.string.name_elephant, R.string.fact_elephant_1, R.string.fact_elephant_2, R.string.fact_elephant_3,
            R.string.fact_elephant_4, R.string.fact_elephant_5, true, EnumSound.ELEPHANT_TRUMPET, 2700, false, 0, null, 0, false, 0),
    EAGLE(25, R.drawable.zoo_eagle, R.drawable.zoo_eagle_gr, R.raw.eagle, R.string.name_eagle, R.string.fact_bald_eagle_1, R.string.fact_bald_eagle_2, R.string.fact_bald_eagle_3,
            R.string.fact_bald_eagle_4, R.string.fact_bald_eagle_5, true, EnumSound.EAGLE_SCREECH, 500, false, 0, null, 0, false, 0),
    WOMBAT(26, R.drawable.zoo_wombat, R.drawable.zoo_wombat_gr, R.raw.wombat, R.string.name_wombat, R.string.fact_wombat_1, R.string.fact_wombat_2, R.string.fact_wombat_3,
            R.string.fact_wombat_4, R.string.fact_wombat_5, true, EnumSound.WOMBAT_GRUNT, 0, false, 0, null, 0, false, 0),
    FLYING_FOX(27, R.drawable.zoo_flying_fox, R.drawable.zoo_flying_fox_gr, R.raw.flying_fox, R.string.name_flying_fox, R.string.fact_flying_fox_1, R.string.fact_flying_fox_2, R.string.fact_flying_fox_3,
            R.string.fact_flying_fox_4, R.string.fact_flying_fox_5, true, EnumSound.FLYING_FOX_SCREAM, 200, false, 0, null, 0, false, 0),
    OWL(28, R.drawable.zoo_eagle_owl, R.drawable.zoo_eagle_owl_gr, R.raw.eagle_owl, R.string.name_eagle_owl, R.string.fact_eagle_owl_1, R.string.fact_eagle_owl_2, R.string.fact_eagle_owl_3,
            R.string.fact_eagle_owl_4, R.string.fact_eagle_owl_5, true, EnumSound.EAGLE_OWL_HOOT, 1500, false, 0, null, 0, false, 0),
    /**
     * Like KOALA, this row has a null main sound and only a looping initial sound. Unlike the
     * other rows with an initial sound, its soundDuration is 0.
     */
    FOX(29, R.drawable.zoo_fox, R.drawable.zoo_fox_gr, R.raw.fox, R.string.name_fox, R.string.fact_fox_1, R.string.fact_fox_2, R.string.fact_fox_3,
            R.string.fact_fox_4, R.string.fact_fox_5, true, null, 0,false, 0, EnumSound.FOX_FOREST, 0, true, 0),
    /**
     * Ends the constant list. A new row goes above it with the next free index, 30. fromIndex
     * returns the first match, so a duplicate index would hide the later row.
     */
    ;

    /**
     * Lookup key for fromIndex. Across the constants it is unique and contiguous from 0 to 29.
     */
    public final int index;
    public final int imageResId;
    /**
     * Always the _gr variant of the drawable in imageResId.
     */
    public final int imageResShadowId;
    public final int animResId;
    public final int nameResId;
    /**
     * The five fact ids are separate fields rather than an array, so code that reads all of them
     * has to name each field.
     */
    public final int factResId1;
    public final int factResId2;
    public final int factResId3;
    public final int factResId4;
    public final int factResId5;
    /**
     * False for indexes 0 to 14, true for 15 to 29.
     */
    public final boolean isPremium;
    /**
     * Null for KOALA and FOX, so any read of this field has to allow null.
     */
    public final EnumSound sound;
    /**
     * Zero in most rows. Only SLOTH, CROCO, WHITE_STORK, ELEPHANT, EAGLE, FLYING_FOX and OWL set
     * it, with values from 200 up to 2700.
     */
    public final int soundDelay;
    /**
     * True only for ALPACA, CAMEL, OSTRICH and GIRAFFE.
     */
    public final boolean soundLoop;
    /**
     * Nonzero only for BEAR (1200), SKUNK (1000), GIRAFFE (11000) and KOALA (2000), and each of
     * these rows also sets soundInitial.
     */
    public final int soundDuration;
    /**
     * Set only on BEAR, SKUNK, GIRAFFE, KOALA and FOX, and null in every other row.
     */
    public final EnumSound soundInitial;
    /**
     * Zero in every row, as is soundInitialDuration.
     */
    public final int soundInitialDelay;
    public final boolean soundInitialLoop;
    public final int soundInitialDuration;

    /**
     * Copies each argument straight into its field with no checks. Most arguments are positional
     * ints, so two swapped resource ids still compile and only show up at runtime.
     */
    EnumAnimals(int index, int imageResId, int imageResShadowId, int animResId,
                int nameResId, int factResId1, int factResId2,
                int factResId3, int factResId4, int factResId5, boolean isPremium,
                EnumSound sound, int soundDelay, boolean soundLoop, int soundDuration,
                EnumSound soundInitial, int soundInitialDelay, boolean soundInitialLoop, int soundInitialDuration ) {
        this.index = index;
        this.imageResId = imageResId;
        this.imageResShadowId = imageResShadowId;
        this.animResId = animResId;
        this.nameResId = nameResId;
        this.factResId1 = factResId1;
        this.factResId2 = factResId2;
        this.factResId3 = factResId3;
        this.factResId4 = factResId4;
        this.factResId5 = factResId5;
        this.isPremium = isPremium;
        this.sound = sound;
        this.soundDelay = soundDelay;
        this.soundLoop = soundLoop;
        this.soundDuration = soundDuration;
        this.soundInitial = soundInitial;
        this.soundInitialDelay = soundInitialDelay;
        this.soundInitialLoop = soundInitialLoop;
        this.soundInitialDuration = soundInitialDuration;
    }

    /**
     * Linear scan over values(), which builds a fresh array on each call. For example,
     * fromIndex(4) returns BEAR and fromIndex(30) falls through the loop.
     */
    public static EnumAnimals fromIndex(int index) {
        for (EnumAnimals e : values()) {
            if (e.index== index) return e;
        }
        // Any number outside 0 to 29 ends here, so callers must handle a null result.
        return null;
    }

}
