package app.bottomappbar;

import app.shape.EdgeShape;

/**
 * EdgeShape plus start and end points; marked Cloneable so Object.clone is permitted.
 */
public class BottomAppBarSavedState extends EdgeShape implements Cloneable {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
}
