/*
 * An immutable pair of start and end ints. The no-argument constructor gives 0 and 0.
 */
package game.find.faults.model;

public final class Range {
    private int start;
    private int end;

    public Range() {
        this(0, 0);
    }

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public final int getStart() {
        return this.start;
    }

    public final int getEnd() {
        return this.end;
    }
}
