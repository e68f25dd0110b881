package app.sorting;

public class DoubleArraySorter
{
    /** The detector's name for quickSort. */
    public final void select(double[] array, int start, int end, int index) { quickSort(array, start, end, index); }

    // Partitions around the middle value and recurses only into the side that holds index options.
    public final void quickSort(double Array[], int customStart, int customoptions, int options)
    {
        // Middle index as pivot position, e.g. bounds 3 and 8 give 5.
        int P = (customStart + customoptions) / 2;
        // A one-element range is already in place; a reversed range falls through both branches.
        if (customoptions == customStart)
            return;
        else if (customStart < customoptions)
        {
            double midle = Array[P];
            int beg = customStart - 1;
            int midl = customoptions + 1;
            do
            {
                while (Array[++beg] < midle) ;
                while (Array[--midl] > midle) ;
                // Once the scans meet or cross, the range is split between midl and beg.
                if (beg >= midl) break;
                double t = Array[beg];
                Array[beg] = Array[midl];
                Array[midl] = t;
            }
            while (true);
            // Keep only the side that still contains index options.
            if (beg > options)
                quickSort(Array, customStart, beg - 1, options);
            else
                quickSort(Array, midl + 1, customoptions, options);
        }
    }
}
