/*
 * Identifies each application by a fixed numeric index from 1 to 12. Switch statements map that
 * index to the app's launcher icon, notification icon, supported language codes, name and
 * description string resources, database id and default grading system. Callers can turn a stored
 * index back into a constant with byOrdinal, or turn a four-letter short code into an index with
 * getIndexFromShortCode. A lookup with no matching case returns 0, except byOrdinal, which returns
 * null.
 */
package com.zalladex.grammarlib.config.enums;

import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.config.grade.GradeManager;

/**
 * Enumeration storing values of applications
 */
public enum EnumApps {
        GRAMMAR_SK(1),
        GRAMMAR_CZ(2),
        CHEMISTRY(3),
        MATH(4),
        GRAMMAR_ES(5),
        GRAMMAR_DE(6),
        GRAMMAR_PL(7),
        PARENT_CONNECT(8),
        GRAMMAR_EN(9),
        PHYSICS(10),
        GRAMMAR_ENF(11),
        GRAMMAR_ESF(12);

    /**
     * Numeric id of the app, distinct for each constant. Every switch in this enum keys on it
     * rather than on ordinal(), so reordering the constants keeps every mapping, but changing a
     * number changes all of them.
     */
    private int index;

    EnumApps(int index) {this.index = index;}

    public int value() {
        return index;
    }

    /**
     * Matches the stored index, not ordinal(): byOrdinal(1) returns GRAMMAR_SK, while ordinal 1 is
     * GRAMMAR_CZ. It returns null when no constant has the index, for example 0 or 13, so callers
     * must check the result.
     */
    public static EnumApps byOrdinal(int index) {
        for (EnumApps e : EnumApps.values()) {
            if (e.index == index) {
                return e;
            }
        }
        return null;
    }

    //icon resource
    public int getIconResource(){
        // 0 is the fallback for an index without a case; every current constant has a case.
        int res = 0;

        switch (index){
            case 1: res = R.drawable.ic_grammar_sk; break;
            case 2: res = R.drawable.ic_grammar_cs; break;
            case 3: res = R.drawable.ic_chemistry; break;
            case 4: res = R.drawable.ic_math; break;
            case 5: res = R.drawable.ic_grammar_es; break;
            case 6: res = R.drawable.ic_grammar_de; break;
            case 7: res = R.drawable.ic_grammar_pl; break;
            case 8: res = R.drawable.ic_parent_connect; break;
            case 9: res = R.drawable.ic_grammar_en; break;
            case 10: res = R.drawable.ic_physics; break;
            case 11: res = R.drawable.ic_grammar_enf; break;
            // GRAMMAR_ESF uses the same drawable as GRAMMAR_ES.
            case 12: res = R.drawable.ic_grammar_es; break;
        }

        return res;
    }

    //notification icon resource
    public int getIconNotificationResource(){
        // Every current index maps to the same grammar notification drawable; 0 stays the fallback
        // for an unmatched index.
        int res = 0;

        switch (index){
            case 1: res = R.drawable.ic_stat_notification_icon_grammar; break;
            case 2: res = R.drawable.ic_stat_notification_icon_grammar; break;
            case 3: res = R.drawable.ic_stat_notification_icon_grammar; break;
            case 4: res = R.drawable.ic_stat_notification_icon_grammar; break;
            case 5: res = R.drawable.ic_stat_notification_icon_grammar; break;
            case 6: res = R.drawable.ic_stat_notification_icon_grammar; break;
            case 7: res = R.drawable.ic_stat_notification_icon_grammar; break;
            case 8: res = R.drawable.ic_stat_notification_icon_grammar; break;
            case 9: res = R.drawable.ic_stat_notification_icon_grammar; break;
            case 10: res = R.drawable.ic_stat_notification_icon_grammar; break;
            case 11: res = R.drawable.ic_stat_notification_icon_grammar; break;
            case 12: res = R.drawable.ic_stat_notification_icon_grammar; break;
        }

        return res;
    }


    //supported languages
    public String[] getSupportedLanguages(){
        // A new array is built on each call, so a caller's changes to it do not carry over to
        // later calls. MATH and PARENT_CONNECT list ten codes, GRAMMAR_ENF lists three and every
        // other app lists one.
        String[] res = null;

        switch (index){
            case 1: res = new String[]{"sk"}; break;
            case 2: res = new String[]{"cs"}; break;
            case 3: res = new String[]{"cs"}; break;
            case 4: res = new String[]{"cs", "de", "en", "es", "fr", "ja", "ko", "pl", "pt", "sk"}; break;
            case 5: res = new String[]{"es"}; break;
            case 6: res = new String[]{"de"}; break;
            case 7: res = new String[]{"pl"}; break;
            case 8: res = new String[]{"cs", "de", "en", "es", "fr", "ja", "ko", "pl", "pt", "sk"}; break;
            case 9: res = new String[]{"en"}; break;
            case 10: res = new String[]{"cs"}; break;
            case 11: res = new String[]{"cs", "en", "es"}; break;
            case 12: res = new String[]{"es"}; break;
        }

        return res;
    }

    public int getAppName(){
        int res = 0;

        // PARENT_CONNECT (index 8) has no case here, so it yields 0 instead of a string resource
        // id.
        switch (index){
            case 1: res = R.string.app_grammarsk; break;
            case 2: res = R.string.app_grammarcz; break;
            case 3: res = R.string.app_chemistry; break;
            case 4: res = R.string.app_math; break;
            case 5: res = R.string.app_grammares; break;
            case 6: res = R.string.app_grammarde; break;
            case 7: res = R.string.app_grammarpl; break;
            case 9: res = R.string.app_grammar; break;
            case 10: res = R.string.app_physics; break;
            case 11: res = R.string.app_grammarf; break;
            case 12: res = R.string.app_grammaresf; break;
        }

        return res;
    }

    public int getDescription() {
        // Each case returns directly; as in getAppName, PARENT_CONNECT has no case and falls
        // through to 0.
        switch (index){
            case 1: return R.string.app_grammarsk_desc;
            case 2: return R.string.app_grammarcz_desc;
            case 3: return R.string.app_chemistry_desc;
            case 4: return R.string.app_math_desc;
            case 5: return R.string.app_grammares_desc;
            case 6: return R.string.app_grammarde_desc;
            case 7: return R.string.app_grammarpl_desc;
            case 9: return R.string.app_grammar_desc;
            case 10: return R.string.app_physics_desc;
            case 11: return R.string.app_grammarf_desc;
            case 12: return R.string.app_grammaresf_desc;
        }

        return 0;
    }

    public static int getIndexFromShortCode(String shortCode){
        // A switch on a null String throws NullPointerException. An unknown code gives 0, which no
        // constant uses as its index, so byOrdinal(0) on that result returns null; no short code
        // leads to PARENT_CONNECT.
        switch (shortCode){
            case"GRSK": return EnumApps.GRAMMAR_SK.value();
            case"GRCZ": return EnumApps.GRAMMAR_CZ.value();
            case"CHEM": return EnumApps.CHEMISTRY.value();
            case"MATH": return EnumApps.MATH.value();
            case"GRES": return EnumApps.GRAMMAR_ES.value();
            case"GRDE": return EnumApps.GRAMMAR_DE.value();
            case"GRPL": return EnumApps.GRAMMAR_PL.value();
            case"GREN": return EnumApps.GRAMMAR_EN.value();
            case"PHYS": return EnumApps.PHYSICS.value();
            case"GENF": return EnumApps.GRAMMAR_ENF.value();
            case"GESF": return EnumApps.GRAMMAR_ESF.value();
        }

        return 0;
    }

    public int getDBAppId(){
        // Shifts the 1-based index down by one: GRAMMAR_SK (1) gives 0 and GRAMMAR_ESF (12) gives
        // 11.
        return index-1; //DB app ids start with 0
    }

    /**
     * get ID of default grading system of the app, 0 if none is defined
     */
    public int getDefaultGradingSystem() {
        // Only six apps have a default. The rest (MATH, GRAMMAR_ES, PARENT_CONNECT, PHYSICS,
        // GRAMMAR_ENF and GRAMMAR_ESF) return 0, which is not a key in GradeManager's
        // grading-system map.
        switch(index) {
            case 1: return GradeManager.GRADE_SYSTEM_NUMBERS_1_5_CZ;
            case 2: return GradeManager.GRADE_SYSTEM_NUMBERS_1_5_CZ;
            case 3: return GradeManager.GRADE_SYSTEM_NUMBERS_1_5_CZ;
            case 6: return GradeManager.GRADE_SYSTEM_NUMBERS_1_5_DE;
            case 7: return GradeManager.GRADE_SYSTEM_NUMBERS_5_1_PL;
            case 9: return GradeManager.GRADE_SYSTEM_LETTERS_A_F_US;
            default: return 0;
        }
    }
}
