/*
 * Holds the five constants A to F as types 0 to 4 but shows them in reverse, so A gets the 5 image
 * and the text "5", and F gets 1. Star images from Grade replace the number images when the stored
 * grading method is stars and no letter is required.
 */
package com.zalladex.grammarlib.config.grade;

import com.zalladex.grammarlib.R;

/**
 * Polish grading system A, B, C, D, F with numbers 5, 4, 3, 2, 1
 */
public enum EnumGrade5_1 implements Grade{

    A(0), B(1), C(2), D(3), F(4);

    private int type;

    EnumGrade5_1(int type) {
        this.type = type;
    }

    @Override
    public int getImgResource(int type, boolean letterRequired) {

        if(!letterRequired && GradeManager.getGradingMethod() == GradeManager.GRADING_METHOD_STARS) {
            return getImgResourceStar(type);
        }
        else {
            // this.type is the grade and the parameter type only sets the size. For example, D (3)
            // with GRADE_RESOURCE_18DP returns ic_grade_2_18dp, and any other size value returns
            // grade_2.
            switch(this.type){
                case 0: return (type == GRADE_RESOURCE_18DP ? R.drawable.ic_grade_5_18dp : R.drawable.grade_5);
                case 1: return (type == GRADE_RESOURCE_18DP ? R.drawable.ic_grade_4_18dp : R.drawable.grade_4);
                case 2: return (type == GRADE_RESOURCE_18DP ? R.drawable.ic_grade_3_18dp : R.drawable.grade_3);
                case 3: return (type == GRADE_RESOURCE_18DP ? R.drawable.ic_grade_2_18dp : R.drawable.grade_2);
                case 4: return (type == GRADE_RESOURCE_18DP ? R.drawable.ic_grade_1_18dp : R.drawable.grade_1);
            }
        }

        return 0;
    }

    //zero based numeric type of grade 5, 4, 3, 2, 1
    public int getNumericType(){
        return type;
    }

    @Override
    public String getTextGrade() {
        // The text is 5 minus the type. This is the reverse of Grade's getGradeValue, which still
        // gives 1 for A even though A shows as "5".
        switch (type){
            case 0: return "5";
            case 1: return "4";
            case 2: return "3";
            case 3: return "2";
            case 4: return "1";
        }

        return "";
    }
}
