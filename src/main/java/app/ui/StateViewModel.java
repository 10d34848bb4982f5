/*
 * Holds payment-method selections in 32 LiveData slots: sixteen carry a PaymentMethodItem and
 * sixteen carry a code taken from an item. The constructor posts one freshly created
 * PaymentMethodItem to every item slot and its code to every code slot. Each setter pairs one item
 * slot with one code slot: it compares the stored code with the new item's code and may post the
 * code, then records the item as selectedBilling and posts it. Every write uses postValue, so
 * values reach the slots later on the main thread, not when the call returns.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quasarix.otoreport.library.PaymentMethodItem;

/**
 * ViewModel yang menyimpan item terpilih dan kodenya dalam beberapa LiveData.
 * - stateD–stateS menyimpan item
 * - stateT–stateCapI menyimpan kode item
 */
public class StateViewModel extends ViewModel {

    /**
     * stateD through stateS hold items. Each setter posts into the slot of its own letter, except
     * setStateCapI, which posts into stateS.
     */
    private MutableLiveData stateD = new MutableLiveData();
    private MutableLiveData stateE = new MutableLiveData();
    private MutableLiveData stateF = new MutableLiveData();
    private MutableLiveData stateG = new MutableLiveData();
    private MutableLiveData stateH = new MutableLiveData();
    private MutableLiveData stateI = new MutableLiveData();
    private MutableLiveData stateJ = new MutableLiveData();
    private MutableLiveData stateK = new MutableLiveData();
    private MutableLiveData stateL = new MutableLiveData();
    private MutableLiveData stateM = new MutableLiveData();
    private MutableLiveData stateN = new MutableLiveData();
    private MutableLiveData stateO = new MutableLiveData();
    private MutableLiveData stateP = new MutableLiveData();
    private MutableLiveData stateQ = new MutableLiveData();
    private MutableLiveData stateR = new MutableLiveData();
    private MutableLiveData stateS = new MutableLiveData();
    /**
     * stateT through stateCapI hold codes, paired in order with the item setters: stateT with
     * setStateD, stateU with setStateE, and so on up to stateCapH with setStateR. stateCapI is
     * checked by setStateCapI.
     */
    private MutableLiveData stateT = new MutableLiveData();
    private MutableLiveData stateU = new MutableLiveData();
    private MutableLiveData stateV = new MutableLiveData();
    private MutableLiveData stateW = new MutableLiveData();
    private MutableLiveData stateX = new MutableLiveData();
    private MutableLiveData stateY = new MutableLiveData();
    private MutableLiveData stateZ = new MutableLiveData();
    private MutableLiveData stateCapA = new MutableLiveData();
    private MutableLiveData stateCapB = new MutableLiveData();
    private MutableLiveData stateCapC = new MutableLiveData();
    private MutableLiveData stateCapD = new MutableLiveData();
    private MutableLiveData stateCapE = new MutableLiveData();
    private MutableLiveData stateCapF = new MutableLiveData();
    private MutableLiveData stateCapG = new MutableLiveData();
    private MutableLiveData stateCapH = new MutableLiveData();
    private MutableLiveData stateCapI = new MutableLiveData();
    /**
     * The item passed to the most recent setter call, whichever slot it targeted, or the initial
     * item until the first call.
     */
    PaymentMethodItem selectedBilling;

    public StateViewModel() {

        // One instance is shared by all sixteen item slots, so until a setter runs they all refer
        // to the same object.
        selectedBilling = new PaymentMethodItem();

        // Semua state awalnya diset ke item yang sama
        this.stateD.postValue(selectedBilling);
        this.stateE.postValue(selectedBilling);
        this.stateF.postValue(selectedBilling);
        this.stateG.postValue(selectedBilling);
        this.stateH.postValue(selectedBilling);
        this.stateI.postValue(selectedBilling);
        this.stateJ.postValue(selectedBilling);
        this.stateK.postValue(selectedBilling);
        this.stateL.postValue(selectedBilling);
        this.stateM.postValue(selectedBilling);
        this.stateN.postValue(selectedBilling);
        this.stateO.postValue(selectedBilling);
        this.stateP.postValue(selectedBilling);
        this.stateQ.postValue(selectedBilling);
        this.stateR.postValue(selectedBilling);
        this.stateS.postValue(selectedBilling);

        // Representasi kode saja
        this.stateT.postValue(selectedBilling.getCode());
        // Each code slot starts from the initial item's code. If that code is null, the null
        // checks in the setters skip the code step for that slot.
        this.stateU.postValue(selectedBilling.getCode());
        this.stateV.postValue(selectedBilling.getCode());
        this.stateW.postValue(selectedBilling.getCode());
        this.stateX.postValue(selectedBilling.getCode());
        this.stateY.postValue(selectedBilling.getCode());
        this.stateZ.postValue(selectedBilling.getCode());
        this.stateCapA.postValue(selectedBilling.getCode());
        this.stateCapB.postValue(selectedBilling.getCode());
        this.stateCapC.postValue(selectedBilling.getCode());
        this.stateCapD.postValue(selectedBilling.getCode());
        this.stateCapE.postValue(selectedBilling.getCode());
        this.stateCapF.postValue(selectedBilling.getCode());
        this.stateCapG.postValue(selectedBilling.getCode());
        this.stateCapH.postValue(selectedBilling.getCode());
        this.stateCapI.postValue(selectedBilling.getCode());
    }

    /**
     * Only D, E, F and S have getters here. Each returns the mutable LiveData itself, so callers
     * can both observe it and post to it.
     */
    public MutableLiveData<PaymentMethodItem> getStateD() {
        return this.stateD;
    }

    public MutableLiveData<PaymentMethodItem> getStateE() {
        return this.stateE;
    }

    public MutableLiveData<PaymentMethodItem> getStateF() {
        return this.stateF;
    }

    public MutableLiveData<PaymentMethodItem> getStateS() {
        return this.stateS;
    }

    // ========================================================================
    // SET STATE D
    // ========================================================================
    public void setStateD(PaymentMethodItem item) {

        // Berbeda dengan setter lain: kode diset ulang hanya bila sama
        if (this.stateT.getValue() != null) {
            // Posts only when the stored code already equals the new code. With stored "A", item
            // code "A" posts "A" again and notifies observers again, while item code "B" leaves
            // stateT at "A".
            if (this.stateT.getValue().equals(item.getCode())) {
                this.stateT.postValue(item.getCode());
            }
        }

        // Assigned whatever the code step decided; the item is posted even when no code was
        // posted.
        selectedBilling = item;
        this.stateD.postValue(item);
    }

    // ========================================================================
    // SET STATE M
    // ========================================================================
    public void setStateM(PaymentMethodItem item) {

        // The code step is skipped while stateCapC is null, which includes the time before the
        // constructor's postValue is delivered. item.getCode is then never called, so a null item
        // passes straight through to the item slot.
        if (this.stateCapC.getValue() != null) {
            // Posts only on a change: with stored "A", item code "B" posts "B", and item code "A"
            // posts nothing, so code observers are not notified for an unchanged code.
            if (!this.stateCapC.getValue().equals(item.getCode())) {
                this.stateCapC.postValue(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateM.postValue(item);
    }

    // ========================================================================
    // SET STATE N
    // ========================================================================
    public void setStateN(PaymentMethodItem item) {

        if (this.stateCapD.getValue() != null) {
            // The stored value's equals receives the new code, so a stored "A" compared with a
            // null code from the item counts as a change, and null is posted.
            if (!this.stateCapD.getValue().equals(item.getCode())) {
                this.stateCapD.postValue(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateN.postValue(item);
    }

    // ========================================================================
    // SET STATE O
    // ========================================================================
    public void setStateO(PaymentMethodItem item) {

        if (this.stateCapE.getValue() != null) {
            if (!this.stateCapE.getValue().equals(item.getCode())) {
                this.stateCapE.postValue(item.getCode());
            }
        }

        selectedBilling = item;
        // An item set twice in a row is still posted again to stateO; only the code slot skips
        // unchanged values.
        this.stateO.postValue(item);
    }

    // ========================================================================
    // SET STATE P
    // ========================================================================
    public void setStateP(PaymentMethodItem item) {

        if (this.stateCapF.getValue() != null) {
            if (!this.stateCapF.getValue().equals(item.getCode())) {
                this.stateCapF.postValue(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateP.postValue(item);
    }

    // ========================================================================
    // SET STATE Q
    // ========================================================================
    public void setStateQ(PaymentMethodItem item) {

        if (this.stateCapG.getValue() != null) {
            if (!this.stateCapG.getValue().equals(item.getCode())) {
                this.stateCapG.postValue(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateQ.postValue(item);
    }

    // ========================================================================
    // SET STATE R
    // ========================================================================
    public void setStateR(PaymentMethodItem item) {

        if (this.stateCapH.getValue() != null) {
            if (!this.stateCapH.getValue().equals(item.getCode())) {
                this.stateCapH.postValue(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateR.postValue(item);
    }

    // ========================================================================
    // SET STATE E
    // ========================================================================
    public void setStateE(PaymentMethodItem item) {

        if (this.stateU.getValue() != null) {
            if (!this.stateU.getValue().equals(item.getCode())) {
                // getValue returns only the value already delivered. If stateU holds "X" and two
                // calls with code "Y" come before the first post is delivered, both compare
                // against "X" and both post "Y".
                this.stateU.postValue(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateE.postValue(item);
    }

    // ========================================================================
    // SET STATE F
    // ========================================================================
    public void setStateF(PaymentMethodItem item) {

        if (this.stateV.getValue() != null) {
            if (!this.stateV.getValue().equals(item.getCode())) {
                this.stateV.postValue(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateF.postValue(item);
    }

    // ========================================================================
    // SET STATE G
    // ========================================================================
    public void setStateG(PaymentMethodItem item) {

        if (this.stateW.getValue() != null) {
            if (!this.stateW.getValue().equals(item.getCode())) {
                this.stateW.postValue(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateG.postValue(item);
    }

    // ========================================================================
    // SET STATE H
    // ========================================================================
    public void setStateH(PaymentMethodItem item) {

        if (this.stateX.getValue() != null) {
            if (!this.stateX.getValue().equals(item.getCode())) {
                this.stateX.postValue(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateH.postValue(item);
    }

    // ========================================================================
    // SET STATE I
    // ========================================================================
    public void setStateI(PaymentMethodItem item) {

        if (this.stateY.getValue() != null) {
            if (!this.stateY.getValue().equals(item.getCode())) {
                this.stateY.postValue(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateI.postValue(item);
    }

    // ========================================================================
    // SET STATE J
    // ========================================================================
    public void setStateJ(PaymentMethodItem item) {

        if (this.stateZ.getValue() != null) {
            if (!this.stateZ.getValue().equals(item.getCode())) {
                this.stateZ.postValue(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateJ.postValue(item);
    }

    // ========================================================================
    // SET STATE K
    // ========================================================================
    public void setStateK(PaymentMethodItem item) {

        if (this.stateCapA.getValue() != null) {
            if (!this.stateCapA.getValue().equals(item.getCode())) {
                this.stateCapA.postValue(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateK.postValue(item);
    }

    // ========================================================================
    // SET STATE L
    // ========================================================================
    public void setStateL(PaymentMethodItem item) {

        if (this.stateCapB.getValue() != null) {
            if (!this.stateCapB.getValue().equals(item.getCode())) {
                this.stateCapB.postValue(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateL.postValue(item);
    }

    // ========================================================================
    // SET STATE CAP I
    // ========================================================================
    public void setStateCapI(PaymentMethodItem item) {

        // The guard and the posted code use stateCapI, but the item goes into stateS, so observers
        // of getStateS see items set through this method.
        if (this.stateCapI.getValue() != null) {
            if (!this.stateCapI.getValue().equals(item.getCode())) {
                this.stateCapI.postValue(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateS.postValue(item);
    }
}
