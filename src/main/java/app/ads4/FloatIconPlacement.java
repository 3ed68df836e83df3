/*
 * Abstract BDAdvanceFloatIconListener base that keeps the placement id given at construction for
 * its subclasses.
 */
package app.ads4;

import com.dorvanor.sdk.BDAdvanceFloatIconListener;

abstract class FloatIconPlacement implements BDAdvanceFloatIconListener
{
    private String placementId;

    public String getPlacementId() {
        return placementId;
    }

    public FloatIconPlacement(String placementId) {
        this.placementId = placementId;
    }
}
