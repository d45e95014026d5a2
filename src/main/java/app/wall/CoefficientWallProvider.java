/*
 * Holds per-source scoring multipliers and a reward unit that subclasses apply when pricing wall
 * entries; applyCoefficients sets all of them in one call.
 */
package app.wall;

public abstract class CoefficientWallProvider extends WallProvider {

    public double baseCoefficient = 1;//基础得分
    public double downloadCoefficient = 1;//下载还在系数
    public double signCoefficient = 1;//签到任务系数
    public int unit = 0;//0 钱  1金币

    public CoefficientWallProvider(String appSource) {
        super(appSource);
    }

    public void setDownloadCoefficient(Double downloadCoefficient) {
        this.downloadCoefficient = downloadCoefficient;
    }

    public void setSignCoefficient(Double signCoefficient) {
        this.signCoefficient = signCoefficient;
    }

    public void setBaseCoefficient(Double baseCoefficient) {
        this.baseCoefficient = baseCoefficient;
    }

    /**
     * 获取签到任务系数
     *
     * @return
     */
    public double getSignCoefficient() {
        return signCoefficient;
    }

    public double getSignBonus() {
        // With base 1.5 and download 2 this gives 1.0, while getAppPoints gives 3.0. A base of 1
        // makes the bonus 0.
        return (baseCoefficient - 1) * downloadCoefficient;
    }

    /**
     * 获取APP分数
     *
     * @return
     */
    public double getAppPoints() {
        return baseCoefficient * downloadCoefficient;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public double getDownloadCoefficient() {
        return downloadCoefficient;
    }

    /**
     * The order is download, sign, base. A null element throws NullPointerException when it is
     * unboxed into its double field, and an array with fewer than three elements throws
     * ArrayIndexOutOfBoundsException.
     */
    public void applyCoefficients(Double[] coefficients, int unit) {
        setDownloadCoefficient(coefficients[0]);
        setSignCoefficient(coefficients[1]);
        setBaseCoefficient(coefficients[2]);

        setUnit(unit);
    }
}
