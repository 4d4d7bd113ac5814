package com.zalladex.grammarlib.config.grade;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.config.LangManager;
import com.zalladex.grammarlib.config.PrefManager;

import java.util.LinkedHashMap;

import org.apache.commons.lang.math.IntRange;

/**
 * Grade manager class: contains information about grading systems and helper methods
 * to get grading system for current app language
 */
public class GradeManager {

    /**
     * This instance is fetched once, at class initialisation. setGradeSystem() calls
     * PrefManager.getInstance() again instead.
     */
    private static PrefManager prefManager = PrefManager.getInstance();

    /**
     * 0 means not resolved. Grading system ids start at 1.
     */
    private static int gradeSystemId = 0;

    /**
     * Lazily resolved cache. null forces the next getGradingSystem() to read preferences again.
     */
    private static GradingSystem gradingSystem;

    /**
     * Insertion order is kept, so getGradingSystems() iterates CZ, DE, US, CA, PL, not by id (CA =
     * 5 comes before PL = 4).
     */
    private static LinkedHashMap<Integer, GradingSystem> gradingSystems = new LinkedHashMap<>();

    /**
     * Constants for grading systems
     */
    public static final int GRADE_SYSTEM_NUMBERS_1_5_CZ = 1;
    /**
     * These ids are map keys and values read from preferences, so existing numbers must not
     * change.
     */
    public static final int GRADE_SYSTEM_NUMBERS_1_5_DE = 2;
    public static final int GRADE_SYSTEM_LETTERS_A_F_US = 3;
    public static final int GRADE_SYSTEM_NUMBERS_5_1_PL = 4;
    public static final int GRADE_SYSTEM_LETTERS_A_F_CA = 5;

    /**
     * Stored through PrefManager and read back on every getGradingMethod() call.
     */
    public static final int GRADING_METHOD_GRADES = 1;
    public static final int GRADING_METHOD_STARS = 2;

    static {
        //1_5 CZ system A, B, C, D, F
        LinkedHashMap<Grade, IntRange> gs_1_5_CZ = new LinkedHashMap<>();
        // IntRange orders its two bounds itself, so (100, 86) covers 86..100 inclusive. In each
        // system the five ranges cover 0..100 with no gap or overlap.
        gs_1_5_CZ.put(EnumGrade1_5.A, new IntRange(100, 86));
        gs_1_5_CZ.put(EnumGrade1_5.B, new IntRange(85, 70));
        gs_1_5_CZ.put(EnumGrade1_5.C, new IntRange(69, 50));
        gs_1_5_CZ.put(EnumGrade1_5.D, new IntRange(49, 40));
        gs_1_5_CZ.put(EnumGrade1_5.F, new IntRange(39, 0));

        gradingSystems.put(GRADE_SYSTEM_NUMBERS_1_5_CZ, new GradingSystem(GRADE_SYSTEM_NUMBERS_1_5_CZ, gs_1_5_CZ, R.string.grading_system_name_1_5_CZ));

        //1_5 DE system A, B, C, D, F
        LinkedHashMap<Grade, IntRange> gs_1_5_DE = new LinkedHashMap<>();
        gs_1_5_DE.put(EnumGrade1_5.A, new IntRange(100, 90));
        gs_1_5_DE.put(EnumGrade1_5.B, new IntRange(89, 80));
        gs_1_5_DE.put(EnumGrade1_5.C, new IntRange(79, 65));
        gs_1_5_DE.put(EnumGrade1_5.D, new IntRange(64, 50));
        gs_1_5_DE.put(EnumGrade1_5.F, new IntRange(49, 0));

        gradingSystems.put(GRADE_SYSTEM_NUMBERS_1_5_DE, new GradingSystem(GRADE_SYSTEM_NUMBERS_1_5_DE, gs_1_5_DE, R.string.grading_system_name_1_5_DE));

        //A_F System US A, B, C, D, F
        LinkedHashMap<Grade, IntRange> gs_A_F_US = new LinkedHashMap<>();
        gs_A_F_US.put(EnumGradeA_F.A, new IntRange(100, 90));
        gs_A_F_US.put(EnumGradeA_F.B, new IntRange(89, 80));
        gs_A_F_US.put(EnumGradeA_F.C, new IntRange(79, 70));
        gs_A_F_US.put(EnumGradeA_F.D, new IntRange(69, 60));
        gs_A_F_US.put(EnumGradeA_F.F, new IntRange(59, 0));

        gradingSystems.put(GRADE_SYSTEM_LETTERS_A_F_US, new GradingSystem(GRADE_SYSTEM_LETTERS_A_F_US, gs_A_F_US, R.string.grading_system_name_A_F_US));

        //A_F System CA (Canadian A, B, C, D, F)
        LinkedHashMap<Grade, IntRange> gs_A_F_CA = new LinkedHashMap<>();
        gs_A_F_CA.put(EnumGradeA_F.A, new IntRange(100, 85));
        gs_A_F_CA.put(EnumGradeA_F.B, new IntRange(84, 71));
        gs_A_F_CA.put(EnumGradeA_F.C, new IntRange(70, 60));
        gs_A_F_CA.put(EnumGradeA_F.D, new IntRange(59, 49));
        gs_A_F_CA.put(EnumGradeA_F.F, new IntRange(48, 0));

        gradingSystems.put(GRADE_SYSTEM_LETTERS_A_F_CA, new GradingSystem(GRADE_SYSTEM_LETTERS_A_F_CA, gs_A_F_CA, R.string.grading_system_name_A_F_CA));

        //5_1 PL system
        LinkedHashMap<Grade, IntRange> gs_5_1_PL = new LinkedHashMap<>();
        gs_5_1_PL.put(EnumGrade5_1.A, new IntRange(100, 91));
        gs_5_1_PL.put(EnumGrade5_1.B, new IntRange(90, 75));
        gs_5_1_PL.put(EnumGrade5_1.C, new IntRange(74, 50));
        gs_5_1_PL.put(EnumGrade5_1.D, new IntRange(49, 35));
        gs_5_1_PL.put(EnumGrade5_1.F, new IntRange(34, 0));

        gradingSystems.put(GRADE_SYSTEM_NUMBERS_5_1_PL, new GradingSystem(GRADE_SYSTEM_NUMBERS_5_1_PL, gs_5_1_PL, R.string.grading_system_name_5_1_PL));
    }
    

    /**
     * get grading system for currently set app language - only when grading system is invalidated - shared pref is accessed
     */
    public static GradingSystem getGradingSystem() {
        // Resolved on first use and after invalidate(). If the id is not in the map, this stays
        // null and every call resolves again.
        if(gradingSystem == null) {
            setGradeSystem();
        }

        return gradingSystem;
    }

    //assigns grading system based on preference or default value
    private static void setGradeSystem() {
        //get grading system from preference if is set
        gradeSystemId = PrefManager.getInstance().getGradingSystem();

        //if not set in preferences, then use default system for language
        if(gradeSystemId <= 0) {
            //use default grading system defined in AppLib.DEFAULT_GRADING_SYSTEM
            if (AppLib.DEFAULT_GRADING_SYSTEM > 0) {
                // A preference value of 0 or below counts as unset. The AppLib default then takes
                // precedence over the locale.
                gradeSystemId = AppLib.DEFAULT_GRADING_SYSTEM;
            }
            //otherwise choose grading system by language and country
            else {
                String currentLang = LangManager.getInstance().getCurrentLanguage();
                // A null language would throw here. Languages other than cs, sk, de and pl get the
                // US system.
                switch (currentLang) {
                    case "cs":
                    case "sk":
                        gradeSystemId = GRADE_SYSTEM_NUMBERS_1_5_CZ;
                        break; //1_5 CZ system 1 to 5
                    case "de":
                        gradeSystemId = GRADE_SYSTEM_NUMBERS_1_5_DE;
                        break; //1_5 DE system
                    case "pl":
                        gradeSystemId = GRADE_SYSTEM_NUMBERS_5_1_PL;
                        break; //5_1 PL system
                    default:
                        gradeSystemId = GRADE_SYSTEM_LETTERS_A_F_US;
                        break;  //A_F System US A, B, C, D, F
                }

                //check also country
                String country = LangManager.getOriginalLocale().getCountry();
                // This runs after the language choice and overrides it. Any locale with country CA
                // gets the Canadian system, whatever its language.
                switch (country) {
                    case "CA":
                        gradeSystemId = GRADE_SYSTEM_LETTERS_A_F_CA;
                        break; //CA Canadian system A, B, C, D, F
                }
            }
        }

        // An id that is not in gradingSystems leaves gradingSystem null.
        gradingSystem = gradingSystems.get(gradeSystemId);
    }

    //sets grading method for the result - GRADING_METHOD_GRADES or GRADING_METHOD_STARS
    public static void setGradingMethod(int method){
        // This does not invalidate the cached grading system. The method itself is read from
        // preferences on each call.
        prefManager.setGradingMethod(method);
    }

    //returns grading method for the result
    public static int getGradingMethod(){
        return prefManager.getGradingMethod();
    }

    public static LinkedHashMap<Integer, GradingSystem> getGradingSystems(){
        // This returns the live static map, not a copy, so changes made by callers affect every
        // later lookup.
        return gradingSystems;
    }

    //force to reload grading system from preferences when grading system have been changed
    public static void invalidate() {
        // Call this after the grading-system preference changes, so the next getGradingSystem()
        // reads it again.
        gradeSystemId = 0;
        gradingSystem = null;
    }
}
