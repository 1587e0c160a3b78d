package fit.hplus.hplusfit.tool;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Arithmetic helpers for chart labels.
 */
public class ComputeUtils {

    /**
     * a / b rounded half-up to scale decimal places.
     */
    public static double divide(double a, double b, int scale) {
        // Going through Double.toString rounds 0.1 as the digits 0.1, not as its binary expansion.
        // A b of 0 throws ArithmeticException.
        return new BigDecimal(Double.toString(a)).divide(new BigDecimal(Double.toString(b)), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The integer part of a value, e.g. 5.5 gives 5.
     */
    public static int getIntD(double value) {
        // Truncates toward zero, so -5.5 gives -5.
        return (int) value;
    }
}
