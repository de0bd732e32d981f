/*
 * Holds four message totals: all time, current month, current week and today. SmsCountTask.collect
 * fills them from separate database range queries and returns the result. Each total starts at 0,
 * and the setters overwrite it without checks.
 */
package org.quatazo.android.smscounter.counter;

public final class SmsCount {

    /**
     * These are sums of stored segment counts, not row counts, because countBetween adds up the
     * count column.
     */
    private int allSms = 0;
    private int monthlySms = 0;
    private int weeklySms = 0;
    private int todaySms = 0;

    public final int getAllSms() {
        return allSms;
    }

    public final void setAllSms(int allSms) {
        this.allSms = allSms;
    }

    public final int getMonthlySms() {
        return monthlySms;
    }

    public final void setMonthlySms(int monthlySms) {
        this.monthlySms = monthlySms;
    }

    public final int getWeeklySms() {
        return weeklySms;
    }

    public final void setWeeklySms(int weeklySms) {
        this.weeklySms = weeklySms;
    }

    public final int getTodaySms() {
        return todaySms;
    }

    public final void setTodaySms(int todaySms) {
        this.todaySms = todaySms;
    }

    @Override
    public final String toString() {
        return "SMSCount [allSMS=" + this.allSms + ", monthlySMS=" + this.monthlySms + ", weeklySMS=" + this.weeklySms
                + ", todaySMS=" + this.todaySms + "]";
    }
}
