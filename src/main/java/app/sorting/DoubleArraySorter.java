package app.sorting;

public class DoubleArraySorter
{
    // Partitions around the middle value and recurses only into the side that holds index k.
    public final void select(double values[], int low, int high, int k)
    {
        // Middle index as pivot position, e.g. bounds 3 and 8 give 5.
        int pivotIndex = (low + high) / 2;
        // A one-element range is already in place; a reversed range falls through both branches.
        if (high == low)
            return;
        else if (low < high)
        {
            double pivotValue = values[pivotIndex];
            int left = low - 1;
            int right = high + 1;
            do
            {
                while (values[++left] < pivotValue) ;
                while (values[--right] > pivotValue) ;
                // Once the scans meet or cross, the range is split between right and left.
                if (left >= right) break;
                double t = values[left];
                values[left] = values[right];
                values[right] = t;
            }
            while (true);
            // Keep only the side that still contains index k.
            if (left > k)
                select(values, low, left - 1, k);
            else
                select(values, right + 1, high, k);
        }
    }
}
