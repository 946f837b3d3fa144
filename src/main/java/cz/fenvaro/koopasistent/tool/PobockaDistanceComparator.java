package cz.fenvaro.koopasistent.tool;

import cz.fenvaro.koopasistent.data.PobockaDTO;

import java.util.Comparator;

/**
 * Orders branches by ascending distance. Null operands and null distances sort first; equal
 * ones compare as 0.
 */
public class PobockaDistanceComparator implements Comparator<PobockaDTO>
{
    @Override
    public int compare(PobockaDTO p0, PobockaDTO p1)
    {
        if (p0 == null || p1 == null)
            return (p0 == null ? 0 : 1) - (p1 == null ? 0 : 1);

        if (p0.getDistance() == null || p1.getDistance() == null)
            return (p0.getDistance() == null ? 0 : 1) - (p1.getDistance() == null ? 0 : 1);

        // Compares whole units only: intValue() drops any fraction before the comparison.
        return Integer.compare(p0.getDistance().intValue(), p1.getDistance().intValue());
    }
}
