/*
 * Stores eight double coefficients given in constructor order and returns each through its own
 * getter. The fields are package-private and not final, so code in app.table can change them after
 * construction.
 */
package app.table;

/**
 * Holds eight matrix coefficients.
 */
public final class Matrix {
    double m00;
    double m10;
    double m01;
    double m11;
    double m02;
    double m12;
    double m20;
    double m21;

    /**
     * Parameters follow the field declaration order, so m10 comes second and m01 third. Callers
     * passing values row by row would swap coefficients.
     */
    public Matrix(double m00, double m10, double m01, double m11, double m02, double m12, double m20, double m21) {
        this.m00 = m00;
        this.m10 = m10;
        this.m01 = m01;
        this.m11 = m11;
        this.m02 = m02;
        this.m12 = m12;
        this.m20 = m20;
        this.m21 = m21;
    }

    public double getM00() {
        return m00;
    }

    public double getM10() {
        return m10;
    }

    public double getM01() {
        return m01;
    }

    public double getM11() {
        return m11;
    }

    public double getM12() {
        return m12;
    }

    public double getM02() {
        return m02;
    }

    public double getM20() {
        return m20;
    }

    public double getM21() {
        return m21;
    }
}
