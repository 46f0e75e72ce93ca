package app.report;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Class to represent a playback issue report
 */
public final class ProblemReport {

    /**
     * category of the issue
     */
    public final String category;

    /**
     * problem detail
     */
    public final String problem;

    /**
     *
     * @param category category of the issue
     * @param problem problem detail
     */
    public ProblemReport(@NotNull String category, @NotNull String problem) {
        // Category and problem are expected non-null; hashCode dereferences both.
        this.category = category;
        this.problem = problem;
    }

    /**
     * Method to get a string representation of this object
     *
     * @return string representation of this object
     */
    @Override
    @NotNull
    public String toString() {
        // Values are appended raw inside quotes with no escaping.
        StringBuilder sb = new StringBuilder("{\"category\":\"").append(this.category).append("\",\"problem\":\"");
        sb.append(this.problem).append("\"}");
        return sb.toString();
    }

    /**
     * Method to compare two objects for equivalence
     *
     * @param obj the object with which to compare this object
     * @return true if the both objects are equivalent, false otherwise
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProblemReport)) {
            return false;
        }
        ProblemReport problemReport = (ProblemReport) obj;
        // Equality compares category, then problem, both by value through g_2.a.
        if (!Intrinsics.areEqual(this.category, problemReport.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.problem, problemReport.problem)) {
            return false;
        }
        return true;
    }

    /**
     * Method to compute hashcode for this object
     *
     * @return hashcode for this object
     */
    @Override
    public int hashCode() {
        // Combines both field hashes as category*31 + problem, matching the fields used in equals.
        int result = this.category.hashCode() * 31;
        return result + this.problem.hashCode();
    }
}
