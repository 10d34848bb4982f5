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
    PaymentMethodItem selectedBilling;

    public StateViewModel() {

        selectedBilling = new PaymentMethodItem();

        // Semua state awalnya diset ke item yang sama
        this.stateD.l(selectedBilling);
        this.stateE.l(selectedBilling);
        this.stateF.l(selectedBilling);
        this.stateG.l(selectedBilling);
        this.stateH.l(selectedBilling);
        this.stateI.l(selectedBilling);
        this.stateJ.l(selectedBilling);
        this.stateK.l(selectedBilling);
        this.stateL.l(selectedBilling);
        this.stateM.l(selectedBilling);
        this.stateN.l(selectedBilling);
        this.stateO.l(selectedBilling);
        this.stateP.l(selectedBilling);
        this.stateQ.l(selectedBilling);
        this.stateR.l(selectedBilling);
        this.stateS.l(selectedBilling);

        // Representasi kode saja
        this.stateT.l(selectedBilling.getCode());
        this.stateU.l(selectedBilling.getCode());
        this.stateV.l(selectedBilling.getCode());
        this.stateW.l(selectedBilling.getCode());
        this.stateX.l(selectedBilling.getCode());
        this.stateY.l(selectedBilling.getCode());
        this.stateZ.l(selectedBilling.getCode());
        this.stateCapA.l(selectedBilling.getCode());
        this.stateCapB.l(selectedBilling.getCode());
        this.stateCapC.l(selectedBilling.getCode());
        this.stateCapD.l(selectedBilling.getCode());
        this.stateCapE.l(selectedBilling.getCode());
        this.stateCapF.l(selectedBilling.getCode());
        this.stateCapG.l(selectedBilling.getCode());
        this.stateCapH.l(selectedBilling.getCode());
        this.stateCapI.l(selectedBilling.getCode());
    }

    public MutableLiveData getStateD() {
        return this.stateD;
    }

    public MutableLiveData getStateE() {
        return this.stateE;
    }

    public MutableLiveData getStateF() {
        return this.stateF;
    }

    public MutableLiveData getStateS() {
        return this.stateS;
    }

    // ========================================================================
    // SET STATE D
    // ========================================================================
    public void setStateD(PaymentMethodItem item) {

        // Berbeda dengan setter lain: kode diset ulang hanya bila sama
        if (this.stateT.getValue() != null) {
            if (this.stateT.getValue().equals(item.getCode())) {
                this.stateT.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateD.l(item);
    }

    // ========================================================================
    // SET STATE M
    // ========================================================================
    public void setStateM(PaymentMethodItem item) {

        if (this.stateCapC.getValue() != null) {
            if (!this.stateCapC.getValue().equals(item.getCode())) {
                this.stateCapC.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateM.l(item);
    }

    // ========================================================================
    // SET STATE N
    // ========================================================================
    public void setStateN(PaymentMethodItem item) {

        if (this.stateCapD.getValue() != null) {
            if (!this.stateCapD.getValue().equals(item.getCode())) {
                this.stateCapD.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateN.l(item);
    }

    // ========================================================================
    // SET STATE O
    // ========================================================================
    public void setStateO(PaymentMethodItem item) {

        if (this.stateCapE.getValue() != null) {
            if (!this.stateCapE.getValue().equals(item.getCode())) {
                this.stateCapE.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateO.l(item);
    }

    // ========================================================================
    // SET STATE P
    // ========================================================================
    public void setStateP(PaymentMethodItem item) {

        if (this.stateCapF.getValue() != null) {
            if (!this.stateCapF.getValue().equals(item.getCode())) {
                this.stateCapF.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateP.l(item);
    }

    // ========================================================================
    // SET STATE Q
    // ========================================================================
    public void setStateQ(PaymentMethodItem item) {

        if (this.stateCapG.getValue() != null) {
            if (!this.stateCapG.getValue().equals(item.getCode())) {
                this.stateCapG.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateQ.l(item);
    }

    // ========================================================================
    // SET STATE R
    // ========================================================================
    public void setStateR(PaymentMethodItem item) {

        if (this.stateCapH.getValue() != null) {
            if (!this.stateCapH.getValue().equals(item.getCode())) {
                this.stateCapH.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateR.l(item);
    }

    // ========================================================================
    // SET STATE E
    // ========================================================================
    public void setStateE(PaymentMethodItem item) {

        if (this.stateU.getValue() != null) {
            if (!this.stateU.getValue().equals(item.getCode())) {
                this.stateU.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateE.l(item);
    }

    // ========================================================================
    // SET STATE F
    // ========================================================================
    public void setStateF(PaymentMethodItem item) {

        if (this.stateV.getValue() != null) {
            if (!this.stateV.getValue().equals(item.getCode())) {
                this.stateV.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateF.l(item);
    }

    // ========================================================================
    // SET STATE G
    // ========================================================================
    public void setStateG(PaymentMethodItem item) {

        if (this.stateW.getValue() != null) {
            if (!this.stateW.getValue().equals(item.getCode())) {
                this.stateW.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateG.l(item);
    }

    // ========================================================================
    // SET STATE H
    // ========================================================================
    public void setStateH(PaymentMethodItem item) {

        if (this.stateX.getValue() != null) {
            if (!this.stateX.getValue().equals(item.getCode())) {
                this.stateX.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateH.l(item);
    }

    // ========================================================================
    // SET STATE I
    // ========================================================================
    public void setStateI(PaymentMethodItem item) {

        if (this.stateY.getValue() != null) {
            if (!this.stateY.getValue().equals(item.getCode())) {
                this.stateY.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateI.l(item);
    }

    // ========================================================================
    // SET STATE J
    // ========================================================================
    public void setStateJ(PaymentMethodItem item) {

        if (this.stateZ.getValue() != null) {
            if (!this.stateZ.getValue().equals(item.getCode())) {
                this.stateZ.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateJ.l(item);
    }

    // ========================================================================
    // SET STATE K
    // ========================================================================
    public void setStateK(PaymentMethodItem item) {

        if (this.stateCapA.getValue() != null) {
            if (!this.stateCapA.getValue().equals(item.getCode())) {
                this.stateCapA.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateK.l(item);
    }

    // ========================================================================
    // SET STATE L
    // ========================================================================
    public void setStateL(PaymentMethodItem item) {

        if (this.stateCapB.getValue() != null) {
            if (!this.stateCapB.getValue().equals(item.getCode())) {
                this.stateCapB.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateL.l(item);
    }

    // ========================================================================
    // SET STATE CAP I
    // ========================================================================
    public void setStateCapI(PaymentMethodItem item) {

        if (this.stateCapI.getValue() != null) {
            if (!this.stateCapI.getValue().equals(item.getCode())) {
                this.stateCapI.l(item.getCode());
            }
        }

        selectedBilling = item;
        this.stateS.l(item);
    }
}
