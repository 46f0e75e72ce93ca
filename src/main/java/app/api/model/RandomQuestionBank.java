/*
 * getIsSubCategory returns subCategories; includeSubCategories has no getter, so a value set only
 * there is not seen through it. Counts and flags are text.
 */
package app.api.model;

//Random-question rule of a quiz: category, count and whether subcategories are included
public class RandomQuestionBank {

    public String categoryId;
    public String randomQuestionCount;
    public String subCategories;
    public String includeSubCategories;

    public String getCategoryId() {
        return categoryId;
    }

    public String getRandomQuesCount() {
        return randomQuestionCount;
    }

    public String getIsSubCategory() {
        return subCategories;
    }
}
