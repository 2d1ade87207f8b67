/*
 * Fits one of five regression curves, or a moving average, to a series of sample points and turns
 * the result into the path this fold line draws. fitting is called first. It picks a solver by
 * equation: the regression solvers leave their coefficients in val, while ma builds the path
 * straight from the samples. drawShape then samples the fitted curve across the clip rectangle
 * through calculator and the matching *Func method, so it depends on fitting having run with the
 * same equation. toString renders the same val as a formula.
 */
package com.fr.android.chart.shape;

import java.lang.reflect.Array;

/**
 * 趋势线，支持线性、多项式、对数、指数、幂回归以及移动平均
 */
public class IFTrendLineGlyph extends IFChartFoldLine {
    // 回归方程的系数
    private double[] val;
    // 默认为多项式回归
    private IFTrendLineType equation;
    // 默认为6次多项式
    private int square;
    private int average;//默认为5个点进行移动平均

    public IFTrendLineGlyph(IFChartGeneralPath g) {
        super(g);
        // Two slots hold the slope and intercept used by the linear, log, exponent and power
        // forms; polynomial fitting replaces this array with one of length square + 1.
        val = new double[2];
        equation = IFTrendLineType.POLYNOMIAL;
        square = 6;
        average = 5;
    }

    public IFTrendLineGlyph() {
        this(null);
    }

    public void setEquation(IFTrendLineType equation){
        this.equation = equation;
    }

    /**
     * 移动平均的周期数
     *
     * @param average 移动平均的周期数
     */
    public void setAverage(int average) {
        this.average = average;
    }

    /**
     * 获取移动平均数
     *
     * @return 局部平均的周期数
     */
    public int getAverage() {
        return average;
    }

    /**
     * 多项式最高项次数
     *
     * @param square 多项式最高项的次数
     */
    public void setSquare(int square) {
        this.square = square;
    }

    public void drawShape(IFChartRect clipBounds) {
        // Only codes 0 to 4 describe a curve here. MA, code 5, falls outside this range, so the
        // path ma set during fitting is kept.
        if (equation.toInt() < 0 || equation.toInt() > 4) {
            return;
        }
        IFChartGeneralPath g = new IFChartGeneralPath();
        boolean moveTo = true;
        // Steps one unit in x at a time from the clip's left edge to its right edge.
        for (double x = clipBounds.getX(); x < clipBounds.getWidth() + clipBounds.getX(); x++) {
            double y = calculator(x);
            // A NaN result, or a y below the clip bottom or under zero, ends the current run, and
            // the next valid point starts a new subpath with moveTo, so gaps are left open rather
            // than bridged. For example, logFunc returns NaN for x <= 0, so with a clip starting
            // at x = -3 the log curve begins only at x = 1.
            if (Double.isNaN(y) || y > clipBounds.getHeight() + clipBounds.getY() || y < 0) {
                moveTo = true;
                continue;
            }
            if (moveTo) {
                g.moveTo((float)x, (float)y);
                moveTo = false;
            } else {
                g.lineTo((float)x, (float)y);
            }
        }
        // Replaces whatever path the glyph held, including one built by ma.
        setGeneralPath(g);
    }

    /**
     * 执行趋势线的拟合
     *
     * @param x 所要参考的fx值
     * @param y 实际的各个点数值
     */
    public void fitting(double[] x, double[] y) {
        // Mismatched lengths leave val and the path untouched.
        if (x.length != y.length) {
            return;
        }
        // The clamp is stored back into square, so it persists for later fits: with 4 samples a
        // square of 6 becomes 3, which gives 4 unknowns for 4 points.
        square = square > x.length - 1 ? x.length - 1 : square; // 多项式最高项对于样本数来说，再多就没意义了
        if (equation == IFTrendLineType.LINEAR) {
            this.linear(x, y);
        } else if (equation == IFTrendLineType.POLYNOMIAL) {
            this.polynomial(x, y, square);
        } else if (equation == IFTrendLineType.LOG) {
            this.log(x, y);
        } else if (equation == IFTrendLineType.EXPONENT) {
            this.exponent(x, y);
        } else if (equation == IFTrendLineType.POWER) {
            this.power(x, y);
        } else if (equation == IFTrendLineType.MA) {
            this.ma(x, y);
        }
    }


    // 根据当前的方程计算x对应的y值
    private double calculator(double x) {
        // MA and any other type fall through to NaN.
        if (equation == IFTrendLineType.LINEAR) {
            return linearFunc(x);
        } else if (equation == IFTrendLineType.POLYNOMIAL) {
            return polynomialFunc(x);
        } else if (equation == IFTrendLineType.LOG) {
            return logFunc(x);
        } else if (equation == IFTrendLineType.EXPONENT) {
            return exponentFunc(x);
        } else if (equation == IFTrendLineType.POWER) {
            return powerFunc(x);
        }
        return Double.NaN;
    }

    /**
     * 线性回归分析
     * y =ax+b
     * x与y均不为空
     *
     * @param dx 系列x参考值
     * @param dy 系列y值
     */
    private void linear(double[] dx, double[] dy) {
        // a, b, c and d collect sum x, sum y, sum x squared and sum xy. The least-squares slope
        // and intercept are then read off in closed form.
        double a = 0;
        double b = 0;
        double c = 0;
        double d = 0;
        int len = dx.length;
        for (int i = 0; i < dx.length; i++) {
            a += dx[i];
            b += dy[i];
            c += (dx[i] * dx[i]);
            d += (dx[i] * dy[i]);

        }
        //     根据公式计算 根据公式求得 a与c的关系
        if ((a * a - c * len) == 0) {
            return;
        }
        // For x = 1,2,3 and y = 2,4,6: a = 6, b = 12, c = 14, d = 28, so the slope is (72 - 84) /
        // (36 - 42) = 2 and the intercept below is (12 - 6 * 2) / 3 = 0.
        val[0] = (b * a - d * len) / (a * a - c * len);
        val[1] = (b - a * val[0]) / (len);
    }

    //多项式中构建系数矩阵B
    private double[][] initB(double[] x, int b) {
        // Row i holds each x[j] raised to the power i, built by repeated multiplication, so row 0
        // is all ones. For x = {2, 3} and b = 3 the rows are {1, 1}, {2, 3}, {4, 9}.
        double[][] B = new double[b][x.length];
        for (int i = 0; i < b; i++) {
            for (int j = 0; j < x.length; j++) {
                double s = 1.0;
                for (int k = 0; k < i; k++) {
                    s *= x[j];
                }
                B[i][j] = s;
            }
        }
        return B;
    }


    //多项式中由系数矩阵构建矩阵A
    private double[][] initA(double[] x, int b, double[][] B) {
        // A = B times B transposed, the normal-equation matrix: entry i, j is the sum of x^(i+j)
        // over the samples.
        double[][] A = new double[b][b];
        for (int i = 0; i < b; i++) {
            for (int j = 0; j < b; j++) {//Ai j 由矩阵B 第i行与第j列点乘

                double s = 0.0;
                for (int k = 0; k < x.length; k++) {
                    s += B[i][k] * B[j][k];
                }
                A[i][j] = s;
            }
        }


        // 对A进行LU分解
        for (int k = 1; k < b; k++) {
            // Doolittle LU decomposition done in place, with no row exchanges. Afterwards the
            // strict lower triangle holds L, whose unit diagonal is not stored, and the diagonal
            // and upper triangle hold U. polynomial relies on this packed layout. This first step
            // forms L's first column by dividing by the first pivot.
            A[k][0] = A[k][0] / A[0][0];
        }
        // For each row u, U's row u is filled from column u rightward, interleaved with L's column
        // u from row u + 1 down. Each entry subtracts the dot product of the L and U parts already
        // finished.
        for (int u = 1; u < b; u++) {
            for (int j = u; j < b; j++) {
                double s1 = 0.0;
                for (int k = 0; k < u; k++) {
                    s1 += (A[k][j] * A[u][k]);
                }
                A[u][j] = A[u][j] - s1;
                // At the last column there is no row j + 1 left to fill in L.
                if ((j + 1) == b) {
                    break;
                }
                double s2 = 0.0;
                for (int k = 0; k < u; k++) {
                    s2 += (A[k][u] * A[j + 1][k]);
                }
                A[j + 1][u] = (A[j + 1][u] - s2) / A[u][u];
            }
        }
        return A;
    }


    /**
     * 多项式回归
     *
     * @param dx x的参考值
     * @param dy 多项式函数对应的y值
     * @param n  方程次数
     */
    private void polynomial(double[] dx, double[] dy, int n) {
        // n + 1 coefficients cover powers 0 through n. Because val is replaced, its length now
        // fixes the degree used by polynomialFunc and toString.
        int b = n + 1;
        // 初始化B
        double[][] B = initB(dx, b);
        // 计算得出系数矩阵A
        double[][] A = initA(dx, b, B);
        double[] m = new double[b];
        double[] z = new double[b];
        val = new double[b];
        // 下面进行求多项式的系数,求取公式中B与y乘值;
        for (int h = 0; h < b; h++) {
            double s = 0.0;
            for (int g = 0; g < dx.length; g++) {
                s += dy[g] * B[h][g];
            }
            m[h] = s;
        }
        // 求取方程的解:首先求取Z向量
        z[0] = m[0];
        for (int i = 1; i < b; i++) {
            double s3 = 0.0;
            for (int k = 0; k < i; k++) {
                s3 += (A[i][k] * z[k]);
            }
            z[i] = m[i] - s3;
        }
        // 再求取b向量
        val[b - 1] = z[b - 1] / A[b - 1][b - 1];
        for (int i = b - 2; i >= 0; i--) {
            double s4 = 0.0;
            for (int k = i + 1; k < b; k++) {
                s4 += (A[i][k] * val[k]);
            }
            val[i] = (z[i] - s4) / A[i][i];
        }
    }


    /**
     * 对数回归
     *
     * @param dx 系列x参考值
     * @param dy 系列y值
     */
    private void log(double[] dx, double[] dy) {
        // Fits y = val[0] * ln x + val[1] by running linear on the pairs (ln x, y). Samples with x
        // <= 0 have no logarithm and are dropped; they are counted first so the arrays are sized
        // exactly.
        int n = 0;
        for (double aDx : dx) {
            if (aDx > 0) {
                n++;
            }
        }
        double[] dx2 = new double[n];
        double[] dy2 = new double[n];
        int k = 0;
        for (int i = 0; i < dx.length; i++) {
            if (dx[i] > 0) {
                dx2[k] = Math.log(dx[i]);
                dy2[k] = dy[i];
                k++;
            }
        }
        this.linear(dx2, dy2);
    }


    /**
     * 指数回归
     *
     * @param dx 系列x参考值
     * @param dy 系列y值
     */
    private void exponent(double[] dx, double[] dy) {
        // Fits y = val[0] * e^(val[1] * x) through ln y = slope * x + intercept, so only samples
        // with y > 0 are kept.
        int n = 0;
        for (double aDy : dy) {
            if (aDy > 0) {
                n++;
            }
        }
        double[] dx2 = new double[n];
        double[] dy2 = new double[n];
        int k = 0;
        for (int i = 0; i < dy.length; i++) {
            if (dy[i] > 0) {
                dx2[k] = dx[i];
                dy2[k] = Math.log(dy[i]);
                k++;
            }
        }
        this.linear(dx2, dy2);
        // linear leaves the slope in val[0] and the intercept in val[1]. The swap stores
        // e^intercept as the factor and the slope as the rate: for y = 2e^(3x), linear finds slope
        // 3 and intercept ln 2, giving val = {2, 3}.
        double t = val[0];
        val[0] = Math.exp(val[1]);
        val[1] = t;
    }


    /**
     * 幂回归
     *
     * @param dx 系列x参考值
     * @param dy 系列y值
     */
    private void power(double[] dx, double[] dy) {
        // Fits y = val[0] * x^val[1] from ln y = slope * ln x + intercept, which needs both x and
        // y to be positive.
        int n = 0;
        for (int i = 0; i < dx.length; i++) {
            if (dx[i] > 0 && dy[i] > 0) {
                n++;
            }
        }
        double[] dx2 = new double[n];
        double[] dy2 = new double[n];
        int k = 0;
        for (int i = 0; i < dx.length; i++) {
            if (dx[i] > 0 && dy[i] > 0) {
                dx2[k] = Math.log(dx[i]);
                dy2[k] = Math.log(dy[i]);
                k++;
            }
        }
        this.linear(dx2, dy2);
        // Same swap as in exponent: y = 4x^2 yields val = {4, 2}.
        double t = val[0];
        val[0] = Math.exp(val[1]);
        val[1] = t;
    }

    /**
     * 移动平均,计算样本前n个点数据的平均数,n为移动平均的阶数
     */
    private void ma(double[] dx, double[] dy) {
        // The path runs through the sample coordinates themselves, not through calculator.
        IFChartGeneralPath g = new IFChartGeneralPath();
        for (int i = 0; i < dx.length; i++) {
            if (i == 0) {
                g.moveTo((float)dx[i], (float)dy[i]);
            } else {
                // With average 5, point 2 gets (y0 + y1 + y2) / 3 and point 7 gets (y3 + ... + y7)
                // / 5.
                if (i < getAverage()) {
                    double sum = 0d;
                    for (int j = 0; j < i + 1; j++) {
                        sum += dy[j];
                    }
                    g.lineTo((float)dx[i], (float)sum / (i + 1));
                } else {
                    double sum = 0d;
                    for (int j = 0; j < getAverage(); j++) {
                        sum += dy[i - j];
                    }
                    g.lineTo((float)dx[i], (float)sum / getAverage());
                }
            }
        }
        setGeneralPath(g);
    }

    // 线性回归函数，
    // 根据公式y=ax+b
    // 根据val中的系数计算对应的y值
    private double linearFunc(double x) {
        return val[0] * x + val[1];
    }

    private double polynomialFunc(double x) {
        double y = 0d;
        for (int i = 0; i < val.length; i++) {
            // val[i] multiplies x^i, in the order polynomial solved for.
            y += val[i] * Math.pow(x, i);

        }
        return y;
    }

    private double logFunc(double x) {
        // Returning NaN outside the logarithm's domain makes drawShape break the path there.
        if (x <= 0) {
            return Double.NaN;
        }
        return val[0] * Math.log(x) + val[1];
    }


    private double exponentFunc(double x) {
        return val[0] * Math.exp(x * val[1]);
    }

    private double powerFunc(double x) {
        return val[0] * Math.pow(x, val[1]);
    }

    /**
     * Renders val as a formula for the current equation; MA gives an empty string.
     */
    public String toString() {
        if (this.equation == IFTrendLineType.LINEAR) {
            if (val[1] < 0) {
                return val[0] + " * x - " + (-val[1]);
            } else {
                return val[0] + " * x + " + val[1];
            }
        } else if (this.equation == IFTrendLineType.POLYNOMIAL) {
            // The string is built from the constant term upward by prepending, so the highest
            // power ends up first. operator carries the sign of the term to the right, and
            // magnitudes are written without a sign. For val = {1, -2, 3} it becomes "1.0", then
            // "2.0 * POWER(x, 1) + 1.0", then "3.0 * POWER(x, 2) - 2.0 * POWER(x, 1) + 1.0".
            String str = "", operator = "+";
            if (val[0] < 0) {
                str = -val[0] + "";
                operator = "-";
            } else {
                str = val[0] + "";
            }
            for (int i = 1; i < val.length; i++) {
                str = " * POWER(x, " + i + ") " + operator + " " + str;
                if (val[i] < 0) {
                    operator = "-";
                    str = -val[i] + str;
                } else {
                    operator = "+";
                    str = val[i] + str;
                }
            }
            // After the loop, operator holds the sign of the leading coefficient, so a negative
            // leading term gets its minus here.
            return "-".equals(operator) ? "-" + str : str;
        } else if (this.equation == IFTrendLineType.LOG) {
            if (val[1] < 0) {
                return val[0] + " * LN(x) - " + (-val[1]);
            } else {
                return val[0] + " * LN(x) + " + val[1];
            }
        } else if (this.equation == IFTrendLineType.EXPONENT) {
            return val[0] + " * EXP(" + val[1] + " * x)";
        } else if (this.equation == IFTrendLineType.POWER) {
            return val[0] + " * POWER(x, " + val[1] + ")";
        }
        return "";
    }
}
