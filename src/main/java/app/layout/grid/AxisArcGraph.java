package app.layout.grid;

import androidx.gridlayout.widget.GridLayout;

import java.util.Arrays;

/** Standard DFS algorithm, uses list-arrays and int-arrays in place of sets and maps. */
public class AxisArcGraph {

  public final GridLayout.k_2 axis;
  public final GridLayout.i_2[] arcs;
  public GridLayout.i_2[][] arcsByVertex;
  public int[] visitState;
  public GridLayout.i_2[] ordered;
  public int fillIndex;

  public AxisArcGraph(GridLayout.k_2 axis, GridLayout.i_2[] arcs) {
    this.axis = axis;
    this.arcs = arcs;
    int length = arcs.length;
    ordered = new GridLayout.i_2[length];
    fillIndex = length - 1;
    // One slot per vertex, 0 through axis.h() inclusive.
    final int s = axis.h() + 1;
    arcsByVertex = new GridLayout.i_2[s][];
    final int[] counts = new int[s];
    // Two passes: first count the arcs per arc.a.a, then size each bucket exactly and fill it in
    // arc order.
    for (GridLayout.i_2 arc : arcs) {
      counts[arc.a.a]++;
    }
    for (int i = 0; i < s; i++) {
      arcsByVertex[i] = new GridLayout.i_2[counts[i]];
    }
    Arrays.fill(counts, 0);
    for (GridLayout.i_2 arc : arcs) {
      int node = arc.a.a;
      arcsByVertex[node][counts[node]++] = arc;
    }
    visitState = new int[axis.h() + 1];
  }

  /**
   * Each arc is written from the back of ordered only after everything reachable from arc.a.b is
   * done. A vertex in state 1 or 2 is skipped, so a cycle ends the descent instead of recursing
   * forever.
   */
  public void visit(int v) {
    suspicious:
    {
      if (visitState[v] != /* UNVISITED */ 0) {
        break suspicious;
      }
      visitState[v] = /* VISITING */ 1;
      for (GridLayout.i_2 arc : arcsByVertex[v]) {
        visit(arc.a.b);
        ordered[fillIndex--] = arc;
      }
      visitState[v] = /* VISITED */ 2;
    }
  }
}
