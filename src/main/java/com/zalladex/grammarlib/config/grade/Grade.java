package com.zalladex.grammarlib.config.grade;

import com.zalladex.grammarlib.R;

/**
 * All default methods key on getNumericType() in 0..4, with 0 the best grade. Any other value
 * yields 0 as the resource id.
 */
public interface Grade {

    /**
     * These are values for the type argument of getImgResource.
     */
    int GRADE_RESOURCE_ORIG = 0;
    int GRADE_RESOURCE_18DP = 1;

    //resource id of string - text describing result of test
    default int getTextResource(){
        // For example, A in every grading system uses t_test_result_1, whatever text the grade
        // shows.
        switch(getNumericType()) {
            case 0: return R.string.t_test_result_1;
            case 1: return R.string.t_test_result_2;
            case 2: return R.string.t_test_result_3;
            case 3: return R.string.t_test_result_4;
            case 4: return R.string.t_test_result_5;
        }

        return 0;
    }

    //image resource of grade, type = 0 original resources, type == 1 18dp resources
    int getImgResource(int type, boolean useLetterGrade);

    //resource of grade image for result dialog
    default int getImgEduard(){
        //eduard smiley
        switch(getNumericType()){
            case 0: return R.drawable.eduard_1;
            case 1: return R.drawable.eduard_2;
            case 2: return R.drawable.eduard_3;
            case 3: return R.drawable.eduard_4;
            case 4: return R.drawable.eduard_5;
        }

        return 0;
    }

    //numeric grade type
    int getNumericType();

    //grade value 1 - 5 instead zero based numeric grade type from 0 to 4
    default int getGradeValue() {return getNumericType()+1;}

    //textual grade value
    String getTextGrade();

    //color of grade typed by grade numeric type
    default int getColor() {
        switch(getNumericType()) {
            case 0: return R.color.progress_bar_grade_1;
            case 1: return R.color.progress_bar_grade_2;
            case 2: return R.color.progress_bar_grade_3;
            case 3: return R.color.progress_bar_grade_4;
            case 4: return R.color.progress_bar_grade_5;
        }

        return 0;
    }

    //get stars grade image resource instead of letter grades
    default int getImgResourceStar(int type){
        switch (getNumericType()){
            // Any type other than GRADE_RESOURCE_18DP, including invalid values, gives the
            // full-size star.
            case 0: return (type == GRADE_RESOURCE_18DP ? R.drawable.star_a_s : R.drawable.star_a);
            case 1: return (type == GRADE_RESOURCE_18DP ? R.drawable.star_b_s : R.drawable.star_b);
            case 2: return (type == GRADE_RESOURCE_18DP ? R.drawable.star_c_s : R.drawable.star_c);
            case 3: return (type == GRADE_RESOURCE_18DP ? R.drawable.star_d_s : R.drawable.star_d);
            case 4: return (type == GRADE_RESOURCE_18DP ? R.drawable.star_f_s : R.drawable.star_f);
        }

        return 0;
    }

}
