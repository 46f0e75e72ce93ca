/*
 * Holds three references that cannot be reassigned and gives them value equality. equals compares
 * each slot pairwise, treating two nulls as equal, and hashCode folds the three slot hashes with
 * the multiplier 31, so equal triplets always hash alike.
 */
package com.talbevel.app.util;

/**
 * Three values kept together, e.g. the (group, item, type) keys of a session filter. Equal when
 * all three values are equal, so it can be kept in a set.
 */
public class Triplet<T0, T1, T2> {

    private final T0 first;
    private final T1 second;
    private final T2 third;

    public Triplet(T0 first, T1 second, T2 third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public T0 getFirst() {
        return first;
    }

    public T1 getSecond() {
        return second;
    }

    public T2 getThird() {
        return third;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Type arguments are erased at run time, so triplets of different declared types holding
        // equal values compare equal.
        if (!(other instanceof Triplet)) {
            return false;
        }
        Triplet<?, ?, ?> triplet = (Triplet<?, ?, ?>) other;
        return equal(first, triplet.first) && equal(second, triplet.second) && equal(third, triplet.third);
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int result = first == null ? 0 : first.hashCode();
        result = 31 * result + (second == null ? 0 : second.hashCode());
        // Null counts as 0: for (null, "a", 1) the result is 31 × 97 + 1 = 3008, where 97 is the
        // hash of "a".
        return 31 * result + (third == null ? 0 : third.hashCode());
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ", " + third + ")";
    }
}
