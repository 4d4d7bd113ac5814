/*
 * Maps the five grades A to F, held as types 0 to 4, to number-grade images and to the text 1 to
 * 5, so A shows as 1 and F as 5. getImgResource switches to the shared star images from Grade when
 * the stored grading method is stars and no letter is required.
 */
package com.zalladex.grammarlib.config.grade;

import com.zalladex.grammarlib.R;

/**
 * Grading system A, B, C, D, F with numbers 1, 2, 3, 4, 5
 */
public enum EnumGrade1_5 implements Grade {

    A(0), B(1), C(2), D(3), F(4);

    private int type;

    EnumGrade1_5(int type) {
        this.type = type;
    }

    @Override
    public int getImgResource(int type, boolean letterRequired) {

        // The parameter type picks the size, GRADE_RESOURCE_18DP or else the original image, and
        // it shadows the field, so this.type picks the grade. For example, C with type 1 returns
        // ic_grade_3_18dp.
        if(!letterRequired && GradeManager.getGradingMethod() == GradeManager.GRADING_METHOD_STARS) {
            return getImgResourceStar(type);
        }
        else {
            switch (this.type) {
                case 0:
                    return (type == GRADE_RESOURCE_18DP ? R.drawable.ic_grade_1_18dp : R.drawable.grade_1);
                case 1:
                    return (type == GRADE_RESOURCE_18DP ? R.drawable.ic_grade_2_18dp : R.drawable.grade_2);
                case 2:
                    return (type == GRADE_RESOURCE_18DP ? R.drawable.ic_grade_3_18dp : R.drawable.grade_3);
                case 3:
                    return (type == GRADE_RESOURCE_18DP ? R.drawable.ic_grade_4_18dp : R.drawable.grade_4);
                case 4:
                    return (type == GRADE_RESOURCE_18DP ? R.drawable.ic_grade_5_18dp : R.drawable.grade_5);
            }
        }

        return 0;
    }

    //zero based numeric type of grade 1, 2, 3, 4, 5
    public int getNumericType(){
        return type;
    }

    @Override
    public String getTextGrade() {
        // The text equals Grade's getGradeValue, which is type plus one: B (1) gives "2".
        switch(type) {
            case 0: return "1";
            case 1: return "2";
            case 2: return "3";
            case 3: return "4";
            case 4: return "5";
        }

        return "";
    }
}
