package com.sellatia.android.apps.sellatia.audio.fft;

/**
 * Forward discrete Fourier transform of n real samples, X[k] = sum x[j] e^(-2 pi i j k / n),
 * unnormalized. ft writes the result over its input in the half-complex order: x[0] = Re X[0],
 * then Re X[k], Im X[k] for k = 1 .. (n - 1) / 2, and for even n x[n - 1] = Re X[n / 2].
 * A power-of-two n takes the radix-2 fast transform, any other n the direct sum.
 */
public class RealDoubleFFT {

    private final int n;
    private final double[] cos;
    private final double[] sin;
    private final double[] re;
    private final double[] im;

    public RealDoubleFFT(int n) {
        if (n < 1) {
            throw new IllegalArgumentException("n must be positive: " + n);
        }
        this.n = n;
        cos = new double[n];
        sin = new double[n];
        for (int j = 0; j < n; j++) {
            cos[j] = Math.cos(2 * Math.PI * j / n);
            sin[j] = Math.sin(2 * Math.PI * j / n);
        }
        re = new double[n];
        im = new double[n];
    }

    public void ft(double[] x) {
        if (x.length < n) {
            throw new IllegalArgumentException("need " + n + " samples, got " + x.length);
        }
        if ((n & (n - 1)) == 0) {
            fastTransform(x);
        } else {
            directTransform(x);
        }
        x[0] = re[0];
        for (int k = 1; 2 * k < n; k++) {
            x[2 * k - 1] = re[k];
            x[2 * k] = im[k];
        }
        if (n % 2 == 0 && n > 1) {
            x[n - 1] = re[n / 2];
        }
    }

    private void directTransform(double[] x) {
        for (int k = 0; k < n; k++) {
            double sr = 0, si = 0;
            for (int j = 0; j < n; j++) {
                int t = (int) ((long) j * k % n);
                sr += x[j] * cos[t];
                si -= x[j] * sin[t];
            }
            re[k] = sr;
            im[k] = si;
        }
    }

    /**
     * Iterative radix-2 transform: inputs in bit-reversed order, then log2(n) butterfly passes.
     */
    private void fastTransform(double[] x) {
        int bits = Integer.numberOfTrailingZeros(n);
        for (int j = 0; j < n; j++) {
            int r = bits == 0 ? 0 : Integer.reverse(j) >>> (32 - bits);
            re[r] = x[j];
            im[r] = 0;
        }
        for (int size = 2; size <= n; size <<= 1) {
            int half = size / 2;
            int step = n / size;
            for (int start = 0; start < n; start += size) {
                for (int j = 0; j < half; j++) {
                    double wr = cos[j * step];
                    double wi = -sin[j * step];
                    int a = start + j;
                    int b = a + half;
                    double tr = wr * re[b] - wi * im[b];
                    double ti = wr * im[b] + wi * re[b];
                    re[b] = re[a] - tr;
                    im[b] = im[a] - ti;
                    re[a] += tr;
                    im[a] += ti;
                }
            }
        }
    }
}
