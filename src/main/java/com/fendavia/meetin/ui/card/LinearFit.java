package com.fendavia.meetin.ui.card;

/**
 * Least-squares straight line through the points (x[i], y[i]).
 */
class LinearFit {
    private final float slope;
    private final float intercept;

    LinearFit(float[] x, float[] y) {
        int n = x.length;
        float sumX = 0, sumY = 0, sumXY = 0, sumXX = 0;
        for (int i = 0; i < n; i++) {
            sumX += x[i];
            sumY += y[i];
            sumXY += x[i] * y[i];
            sumXX += x[i] * x[i];
        }
        float d = n * sumXX - sumX * sumX;
        // All points on one vertical line: no slope, the line stays flat.
        slope = d == 0 ? 0 : (n * sumXY - sumX * sumY) / d;
        intercept = (sumY - slope * sumX) / n;
    }

    float slope() {
        return slope;
    }

    float intercept() {
        return intercept;
    }
}
