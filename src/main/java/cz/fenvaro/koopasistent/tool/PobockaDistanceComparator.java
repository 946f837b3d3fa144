package cz.fenvaro.koopasistent.tool;

import cz.fenvaro.koopasistent.data.PobockaDTO;

import java.util.Comparator;

/**
 * Orders branches by ascending distance. Null operands and a null distance on p0 sort first.
 */
public class PobockaDistanceComparator implements Comparator<PobockaDTO>
{
    @Override
    public int compare(PobockaDTO p0, PobockaDTO p1)
    {
        if (p0 == null || p1 == null)
            return -1;

        if (p0.getDistance() == null)
            return -1;

        // Compares whole units only: intValue() drops any fraction before the comparison.
        return (p0.getDistance().intValue() > p1.getDistance().intValue())?1:-1;
    }
}
