/*
 * Stand-in for Apache POI (org.apache.poi), which the build does not take for the two symbols the
 * app uses. It holds only the ValueEval type.
 */
package org.apache.poi.ss.formula.eval;

/**
 * The value of an evaluated formula operand.
 */
public interface ValueEval {
}
