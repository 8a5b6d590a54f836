package app.model;

/**
 * One user's total on a leaderboard; the largest sorts first.
 */
public class LeaderboardEntry implements Comparable<LeaderboardEntry> {
    public String name;
    public int amount;

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public int compareTo(LeaderboardEntry other) {
        // Arguments are reversed for largest first: amounts 50 and 80 put 80 ahead.
        return Integer.compare(other.amount, amount);
    }
}
