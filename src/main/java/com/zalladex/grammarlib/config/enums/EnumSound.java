/*
 * Lists the game and animal sound effects, each with a numeric type equal to its declaration
 * position. getSoundResource maps that type to a raw audio resource through a switch, and
 * getNumericType exposes the same number as a plain int.
 */
package com.zalladex.grammarlib.config.enums;

import com.zalladex.grammarlib.R;

public enum  EnumSound {
    CORRECT(0),
    WRONG(1),
    LEVEL_COMPLETE(2),
    GAME_OVER(3),
    SMASH(4),
    STAMP(5),
    FIREWORKS(6),
    GAME_BONUS(7),
    NUT_COLLECT(8),
    LION_ROAR(9),
    CAMEL_RUN(10),
    CROCO_JAW_SNAP(11),
    FLAMINGO_SING(12),
    WOLF_HOWL(13),
    COCKATOO_SING(14),
    KOALA_SNORING(15),
    HIPPO_SPLASH(16),
    PANDA_BAMBOO_CRACKING(17),
    OSTRICH_RUNNING(18),
    KANGAROO_JUMP(19),
    BEAR_SPRING(20),
    BEAR_ROAR(21),
    ELEPHANT_TRUMPET(22),
    BISON_GRUNT(23),
    EAGLE_SCREECH(24),
    EAGLE_OWL_HOOT(25),
    FLYING_FOX_SCREAM(26),
    WOMBAT_GRUNT(27),
    SKUNK_SPRAY(28),
    SKUNK_SCREAM(29),
    FOX_FOREST(30),
    KOMODO_DRAGON_ROAR(31),
    SLOTH_ROAR(32),
    KIWI_SING(33),
    MOOSE_ROAR(34),
    WHITE_STORK_CROAK(35),
    PENGUIN_SQUAWK(36),
    MONKEY_CHATTER(37),
    GIRAFFE_WIND(38),
    CHAMELEON_SCREAM(39),
    ALPACA_SCREAM(40),
    GIRAFFE_TAIL(41);

    /**
     * Runs from 0 to 41 in declaration order, so it matches ordinal(). The switch below keys on
     * this field, so a new constant needs both a new number and a matching case.
     */
    private int type;

    EnumSound(int type) {
        this.type = type;
    }

    public int getSoundResource() {
        // Each case returns the raw resource directly; for example, KOALA_SNORING has type 15 and
        // returns R.raw.koala_snoring. The final 0 is reached only by a type without a case, and
        // no current constant has one.
        switch(type) {
            case 0: return R.raw.correct;
            case 1: return R.raw.wrong;
            case 2: return R.raw.level_complete;
            case 3: return R.raw.game_over;
            case 4: return R.raw.smash;
            case 5: return R.raw.stamp;
            case 6: return R.raw.fireworks;
            case 7: return R.raw.game_bonus;
            case 8: return R.raw.nut_collect;
            case 9: return R.raw.lion_roar;
            case 10: return R.raw.camel_run;
            // CROCO_JAW_SNAP maps to a resource named croco_jaw, not croco_jaw_snap.
            case 11: return R.raw.croco_jaw;
            case 12: return R.raw.flamingo_sing;
            case 13: return R.raw.wolf_howl;
            case 14: return R.raw.cockatoo_sing;
            case 15: return R.raw.koala_snoring;
            case 16: return R.raw.hippo_splash;
            case 17: return R.raw.panda_bamboo_cracking;
            case 18: return R.raw.ostrich_running;
            case 19: return R.raw.kangaroo_jump;
            case 20: return R.raw.bear_spring;
            case 21: return R.raw.bear_roar;
            case 22: return R.raw.elephant_trumpet;
            case 23: return R.raw.bison_grunt;
            case 24: return R.raw.eagle_screech;
            case 25: return R.raw.eagle_owl_hoot;
            case 26: return R.raw.flying_fox_scream;
            case 27: return R.raw.wombat_grunt;
            case 28: return R.raw.skunk_spray;
            case 29: return R.raw.skunk_scream;
            case 30: return R.raw.fox_forest;
            case 31: return R.raw.komodo_dragon_roar;
            case 32: return R.raw.sloth_roar;
            case 33: return R.raw.kiwi_sing;
            case 34: return R.raw.moose_roar;
            case 35: return R.raw.white_stork_croak;
            case 36: return R.raw.penguin_squawk;
            case 37: return R.raw.monkey_chatter;
            case 38: return R.raw.giraffe_wind;
            case 39: return R.raw.chameleon_scream;
            case 40: return R.raw.alpaca_scream;
            case 41: return R.raw.giraffe_tail;
        }

        return 0;
    }

    /**
     * Returns the number that getSoundResource switches on, not a resource id.
     */
    public int getNumericType() {
        return type;
    }
}
