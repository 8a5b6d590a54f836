package app.model;

/**
 * One redeem request as listed on the history screen; the newest sorts first.
 */
public class HistoryItem implements Comparable<HistoryItem> {
    public int amount;
    public long time;
    public boolean status;

    public int getAmount() {
        return amount;
    }

    public long getTime() {
        return time;
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    public int compareTo(HistoryItem other) {
        // Arguments are reversed for newest first: times 200 and 100 put 200 ahead.
        return Long.compare(other.time, time);
    }
}
