/*
 * Letter grades A, B, C, D and F, held as types 0 to 4, are mapped to letter images in two sizes
 * and to their own letter as text. As in the number-grade enums, getImgResource returns the shared
 * star image from Grade instead when the stored grading method is stars and letterRequired is
 * false.
 */
package com.zalladex.grammarlib.config.grade;

import com.zalladex.grammarlib.R;

public enum EnumGradeA_F implements Grade{

    A(0), B(1), C(2), D(3), F(4);

    private int type;

    EnumGradeA_F(int type) {
        this.type = type;
    }

    @Override
    public int getImgResource(int type, boolean letterRequired) {

        if(!letterRequired && GradeManager.getGradingMethod() == GradeManager.GRADING_METHOD_STARS) {
            return getImgResourceStar(type);
        }
        else {
            // Switches on the grade held in this.type, while the shadowing parameter type chooses
            // the size. For example, B with GRADE_RESOURCE_18DP returns ic_grade_b_18dp, and any
            // other size value returns grade_b.
            switch (this.type) {
                case 0:
                    return (type == GRADE_RESOURCE_18DP ? R.drawable.ic_grade_a_18dp : R.drawable.grade_a);
                case 1:
                    return (type == GRADE_RESOURCE_18DP ? R.drawable.ic_grade_b_18dp : R.drawable.grade_b);
                case 2:
                    return (type == GRADE_RESOURCE_18DP ? R.drawable.ic_grade_c_18dp : R.drawable.grade_c);
                case 3:
                    return (type == GRADE_RESOURCE_18DP ? R.drawable.ic_grade_d_18dp : R.drawable.grade_d);
                case 4:
                    return (type == GRADE_RESOURCE_18DP ? R.drawable.ic_grade_f_18dp : R.drawable.grade_f);
            }
        }

        return 0;
    }

    //numeric type of grade A, B, C, D, F
    public int getNumericType(){
        return type;
    }

    @Override
    public String getTextGrade() {
        switch(type) {
            case 0: return "A";
            case 1: return "B";
            case 2: return "C";
            case 3: return "D";
            case 4: return "F";
        }

        return "";
    }
}
