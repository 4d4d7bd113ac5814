/*
 * Parses the current language's content asset once into question sets and a list of other apps,
 * both cached in static fields. getQuestionSets triggers the load on first use, and
 * findQuestionSet and getApps go through it, so the first caller pays for reading the file.
 * invalidate clears both caches, so the next call reads the file of whatever language is then
 * current.
 */
package com.zalladex.grammarlib.config;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.config.enums.EnumApps;
import com.zalladex.grammarlib.model.MyAppXSell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the content of the current language, assets/content_LANG.txt, and keeps it until
 * invalidate(). Its lines: "category;id;name", "set;code;name;question count;free|paid" (a question
 * set of the category above) and "app;short code;package" (another app to recommend).
 */
public class ContentLoader {
    /**
     * The content's ids are category ids.
     */
    public static final int CATEGORY_ID_TYPE = 1;

    /**
     * Null means not loaded; it is assigned only after the whole file is parsed, so a failed read
     * leaves it null and the next call tries again.
     */
    private static List<QuestionSet> questionSets;
    private static MyAppXSell apps;

    public static class QuestionSet {
        public final String code, name, category;
        public final int categoryId, questionCount;
        public final boolean paid;

        QuestionSet(String code, String name, int categoryId, String category, int questionCount, boolean paid) {
            this.code = code;
            this.name = name;
            this.categoryId = categoryId;
            this.category = category;
            this.questionCount = questionCount;
            this.paid = paid;
        }
    }

    public static synchronized List<QuestionSet> getQuestionSets() throws IOException {
        // Being synchronized, concurrent first callers cannot both run load.
        if (questionSets == null)
            load();
        return questionSets;
    }

    /**
     * Null when the content can't be read.
     */
    public static QuestionSet findQuestionSet(String code) throws IOException {
        // A linear search by exact code: a read failure propagates as IOException, and an unknown
        // code gives null.
        for (QuestionSet set : getQuestionSets()) {
            if (set.code.equals(code)) return set;
        }
        return null;
    }

    /**
     * The other apps the content lists, or null when it can't be read.
     */
    public static synchronized MyAppXSell getApps() {
        try {
            // Called only to trigger the load, since apps is filled in the same pass as the sets.
            getQuestionSets();
            return apps;
        } catch (IOException e) {
            return null;
        }
    }

    public static synchronized void invalidate() {
        questionSets = null;
        apps = null;
    }

    private static void load() throws IOException {
        // With the current language "de", for example, the asset read is content_de.txt.
        String file = "content_" + LangManager.getInstance().getCurrentLanguage() + ".txt";
        List<QuestionSet> sets = new ArrayList<>();
        MyAppXSell xsell = new MyAppXSell();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                AppLib.getContext().getAssets().open(file), StandardCharsets.UTF_8))) {
            // Category state carries down the file: each set line takes the id and name of the
            // nearest category line above it, and set lines before any category line get 0 and
            // null.
            int categoryId = 0;
            String category = null;
            for (String line; (line = reader.readLine()) != null; ) {
                // A plain split on ';' with no quoting, so names cannot contain ';'; blank lines
                // and lines of an unknown kind match no branch and are skipped.
                String[] f = line.split(";");
                if (f[0].equals("category")) {
                    categoryId = Integer.parseInt(f[1]);
                    category = f[2];
                } else if (f[0].equals("set")) {
                    // For example, "set;A1;Articles;20;paid" below "category;3;Grammar" gives code
                    // A1 with 20 questions in category 3 "Grammar", paid; any last field other
                    // than "paid" means free.
                    sets.add(new QuestionSet(f[1], f[2], categoryId, category, Integer.parseInt(f[3]), f[4].equals("paid")));
                } else if (f[0].equals("app")) {
                    EnumApps app = EnumApps.byOrdinal(EnumApps.getIndexFromShortCode(f[1]));
                    // Unknown short codes and the running app itself are left out of the list.
                    if (app != null && app != AppLib.APP_ID) xsell.add(app, f[2]);
                }
            }
        }
        questionSets = sets;
        apps = xsell;
    }
}
