package JCL;

import java.util.BitSet;

/**
 * Chronological backtracking. Its search serves the other solvers of this package too: each one
 * sets the options of its algorithm in its constructor (look-ahead, arc consistency, backjumping,
 * backmarking, dynamic variable ordering). The search works on its own record of the values left
 * and leaves the labels as they are; every binary constraint is checked in both stored directions.
 */
public class BTSolver extends Solver {
    protected static final int CHRONOLOGICAL = 0;
    /** Backjumping: from a dead end where no value went deeper, to the deepest level in conflict. */
    protected static final int BJ = 1;
    /** Graph-based backjumping: to the deepest earlier neighbour in the constraint graph. */
    protected static final int GBJ = 2;
    /** Conflict-directed backjumping: to the deepest level in the conflict set. */
    protected static final int CBJ = 3;

    private static final String NAME = "Backtracking";
    /** removedAt value of a value still left. */
    private static final int LIVE = Integer.MAX_VALUE;

    protected int jumping = CHRONOLOGICAL;
    protected boolean backmarking = false;
    /** Before the search: arc consistency on all variables. */
    protected boolean initialArcConsistency = false;
    /** After each instantiation: remove the future values that conflict with it. */
    protected boolean forwardChecking = false;
    /** After forward checking: arc consistency on the variables still to assign. */
    protected boolean arcConsistency = false;
    /** The variable with the fewest values left goes first. */
    protected boolean dynamicOrdering = false;

    private int n;
    private CSPLabel[] labels;
    private boolean[][] neighbour;
    /** The variable instantiated at each level. */
    private int[] order;
    /** The level of each variable, -1 while it is not instantiated. */
    private int[] levelOf;
    /** For each value, the level whose look-ahead removed it, -1 for good, or LIVE. */
    private int[][] removedAt;
    /** For each variable, the levels its current dead end is owed to. */
    private BitSet[] conflicts;
    /** Backmarking: the level where each value last failed, and the lowest level changed since. */
    private int[][] mcl;
    private int[] mbl;
    private boolean stop;

    public BTSolver() {
        super();
    }

    public String getName() {
        return NAME;
    }

    /**
     * Values failing a constraint stored for (x, x) start removed at -1, which restore never gives
     * back.
     */
    public void solve() {
        n = problem.getSize();
        labels = new CSPLabel[n];
        neighbour = new boolean[n][n];
        order = new int[n];
        levelOf = new int[n];
        removedAt = new int[n][];
        conflicts = new BitSet[n];
        mcl = new int[n][];
        mbl = new int[n];
        stop = false;
        for (int x = 0; x < n; x++) {
            labels[x] = problem.getLabel(x);
            levelOf[x] = -1;
            removedAt[x] = new int[labels[x].getSize()];
            mcl[x] = new int[labels[x].getSize()];
            for (int y = 0; y < n; y++)
                neighbour[x][y] = x != y && problem.getNumberOfConstraints(x, y) + problem.getNumberOfConstraints(y, x) > 0;
            for (int a = 0; a < labels[x].getSize(); a++)
                removedAt[x][a] = consistent(x, a, x, a) ? LIVE : -1;
        }
        // An empty problem reports no solution; a failed initial arc consistency ends before any
        // search.
        if (n == 0 || (initialArcConsistency && !arcConsistent(-1)))
            return;
        search(0);
    }

    /**
     * Instantiates a variable at this level and goes deeper with each of its values that passes
     * the checks. Answers the level to go back to: level - 1 when backtracking, less when jumping,
     * -1 when the search is over.
     */
    private int search(int level) {
        // A false answer from notifySolution stops the whole search.
        if (level == n) {
            if (!notifySolution(new Solution(n, indexes, attributes)))
                stop = true;
            return level - 1;
        }
        int x = dynamicOrdering ? fewestValuesLeft() : level;
        order[level] = x;
        levelOf[x] = level;
        BitSet conf = new BitSet();
        conflicts[x] = conf;
        // Levels whose look-ahead removed values of x explain those gaps; removals at -1 do not.
        for (int a = 0; a < removedAt[x].length; a++)
            if (removedAt[x][a] >= 0 && removedAt[x][a] != LIVE)
                conf.set(removedAt[x][a]);
        // Every earlier neighbour counts as a conflict, whether or not it caused a failure.
        if (jumping == GBJ)
            for (int y = 0; y < n; y++)
                if (neighbour[x][y] && levelOf[y] >= 0 && levelOf[y] < level)
                    conf.set(levelOf[y]);
        // A jump must not skip levels under which a solution was found, or other solutions would
        // be missed.
        int foundBefore = found;
        boolean deeper = false;
        notifyEnterLevel(level);
        for (int a = 0; a < removedAt[x].length && !stop; a++) {
            if (removedAt[x][a] != LIVE)
                continue;
            indexes[x] = a;
            notifyInstanciation(x, a);
            // x changed at this level, so each deeper level's lowest changed level drops to at
            // most this one.
            if (backmarking)
                for (int j = level + 1; j < n; j++)
                    mbl[j] = Math.min(mbl[j], level);
            // With forward checking, earlier instantiations already removed every conflicting
            // value.
            int failed = forwardChecking ? -1 : backwardCheck(x, a, level);
            if (failed >= 0) {
                conf.set(failed);
                continue;
            }
            // A wiped-out domain rejects this value; this level's removals are undone before the
            // next.
            if (forwardChecking && !lookAhead(x, a, level)) {
                restore(x, level);
                continue;
            }
            deeper = true;
            int back = search(level + 1);
            restore(x, level);
            // A deeper level jumped past this one: pass the jump up.
            if (back < level) {
                levelOf[x] = -1;
                return back;
            }
        }
        notifyLeaveLevel(level);
        levelOf[x] = -1;
        if (stop)
            return -1;
        // x's next checks start from this level; a new value at a lower level lowers it again.
        if (backmarking)
            mbl[x] = level;
        int back = level - 1;
        // For BJ only from a dead end where no value went deeper. Example: conf {0, 2} at level 5
        // jumps to 2; an empty conf gives -1 and ends the search.
        if (jumping != CHRONOLOGICAL && found == foundBefore && !(jumping == BJ && deeper))
            back = conf.previousSetBit(level - 1);
        if (back >= 0 && back < level - 1)
            notifyBackjump();
        // The target inherits the rest: conf {0, 2} jumping to 2 adds 0 to level 2's set.
        if (back >= 0 && (jumping == CBJ || jumping == GBJ)) {
            conf.clear(back);
            conflicts[order[back]].or(conf);
        }
        return back;
    }

    /**
     * Checks value a of x against the values of the earlier levels; answers the first level in
     * conflict, or -1.
     */
    private int backwardCheck(int x, int a, int level) {
        int from = 0;
        if (backmarking) {
            // The last failure was at a level unchanged since, so it fails there again without a
            // check.
            if (mcl[x][a] < mbl[x])
                return mcl[x][a];
            // It passed every level below mbl when last checked.
            from = mbl[x];
        }
        for (int h = from; h < level; h++) {
            if (backmarking)
                mcl[x][a] = h;
            int y = order[h];
            if (neighbour[x][y] && !consistent(x, a, y, indexes[y]))
                return h;
        }
        if (backmarking)
            mcl[x][a] = level;
        return -1;
    }

    /**
     * Removes, at this level, the values of the variables still to assign that conflict with x=a,
     * then makes them arc consistent if asked. Answers false when a variable has no value left; the
     * levels that removed its values then join x's conflicts.
     */
    private boolean lookAhead(int x, int a, int level) {
        for (int y = 0; y < n; y++) {
            if (!neighbour[x][y] || levelOf[y] >= 0)
                continue;
            int old = valuesLeft(y);
            int shrink = 0;
            for (int b = 0; b < removedAt[y].length; b++)
                if (removedAt[y][b] == LIVE && !consistent(x, a, y, b)) {
                    // Tagged with this level so that restore gives it back.
                    removedAt[y][b] = level;
                    shrink++;
                }
            if (shrink > 0)
                notifyDomainRestriction(x, y, removedAt[y], old, shrink);
            // Also true for a domain already empty. This level's removals stay until the caller
            // restores them.
            if (shrink == old) {
                for (int b = 0; b < removedAt[y].length; b++)
                    if (removedAt[y][b] >= 0 && removedAt[y][b] < level)
                        conflicts[x].set(removedAt[y][b]);
                return false;
            }
        }
        return !arcConsistency || arcConsistent(level);
    }

    /**
     * Arc consistency on the variables not instantiated: removes, at this level, each value that
     * has no support in a neighbour. Answers false when a variable has no value left.
     */
    private boolean arcConsistent(int level) {
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int y = 0; y < n; y++)
                for (int z = 0; z < n; z++) {
                    if (!neighbour[y][z] || levelOf[y] >= 0 || levelOf[z] >= 0)
                        continue;
                    int old = valuesLeft(y);
                    int shrink = 0;
                    for (int b = 0; b < removedAt[y].length; b++)
                        if (removedAt[y][b] == LIVE && !supported(y, b, z)) {
                            removedAt[y][b] = level;
                            shrink++;
                        }
                    // A removal may cost other values their support, so sweep again.
                    if (shrink > 0) {
                        notifyDomainRestriction(z, y, removedAt[y], old, shrink);
                        changed = true;
                    }
                    if (shrink == old)
                        return false;
                }
        }
        return true;
    }

    private boolean supported(int y, int b, int z) {
        for (int c = 0; c < removedAt[z].length; c++)
            if (removedAt[z][c] == LIVE && consistent(y, b, z, c))
                return true;
        return false;
    }

    /**
     * Gives back the values that the look-ahead of this level removed.
     */
    private void restore(int x, int level) {
        // Removals are found only by their level tag; x only goes to the notification.
        for (int y = 0; y < n; y++) {
            int count = 0;
            for (int b = 0; b < removedAt[y].length; b++)
                if (removedAt[y][b] == level) {
                    removedAt[y][b] = LIVE;
                    count++;
                }
            if (count > 0)
                notifyDomainRestoration(x, y, removedAt[y], count);
        }
    }

    private int fewestValuesLeft() {
        int best = -1;
        for (int y = 0; y < n; y++)
            if (levelOf[y] < 0 && (best < 0 || valuesLeft(y) < valuesLeft(best)))
                best = y;
        return best;
    }

    private int valuesLeft(int y) {
        int left = 0;
        for (int b = 0; b < removedAt[y].length; b++)
            if (removedAt[y][b] == LIVE)
                left++;
        return left;
    }

    /**
     * Value a of x and value b of y satisfy every binary constraint stored for (x, y) and for
     * (y, x).
     */
    private boolean consistent(int x, int a, int y, int b) {
        notifyConsistencyCheck();
        for (int k = 0; k < problem.getNumberOfConstraints(x, y); k++)
            if (!problem.getConstraint(x, y, k).satisfies(a, b, labels[x], labels[y]))
                return false;
        // A (x, x) pair is a unary check, tested once.
        if (x != y)
            for (int k = 0; k < problem.getNumberOfConstraints(y, x); k++)
                if (!problem.getConstraint(y, x, k).satisfies(b, a, labels[y], labels[x]))
                    return false;
        return true;
    }
}
