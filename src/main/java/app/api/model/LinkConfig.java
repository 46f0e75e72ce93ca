package app.api.model;

/**
 * Plain holder; enabled is primitive and reads false unless set.
 */
public class LinkConfig {

    public String hint;
    public String badge;
    public String label;
    public String url;
    public String icon;
    public String description;
    public boolean enabled;
    public String title;

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBadge() {
        return badge;
    }

    public String getUrl() {
        return url;
    }

    // the question type, which QuizEntity.getQuizReviewAttemptList keeps in badge (icon holds the answer, see getResponseHint)
    public String getIcon() {
        return badge;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // no field backs this value; it is always null
    public String getExtra() {
        return null;
    }

    // the answer id(s) the user gave, which QuizEntity.getQuizReviewAttemptList keeps in icon
    public String getResponseHint() {
        return icon;
    }

    // no field backs this value; it is always null
    public String getSubtitle() {
        return null;
    }
}
