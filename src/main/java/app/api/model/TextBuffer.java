package app.api.model;

/**
 * Mutable holder of five strings; setters store values unchanged.
 */
public class TextBuffer {
    public String alpha;
    public String beta;
    public String gamma;
    public String delta;
    public String epsilon;

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public void setBeta(String beta) {
        this.beta = beta;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    public void setEpsilon(String epsilon) {
        this.epsilon = epsilon;
    }

    public void setGamma(String gamma) {
        this.gamma = gamma;
    }
}
