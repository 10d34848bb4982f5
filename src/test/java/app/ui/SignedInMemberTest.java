package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.ViewModelFactoryReset;
import com.quasarix.otoreport.library.DatabaseHandler;
import com.quasarix.otoreport.library.PaymentMethodItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignedInMemberTest {

    @Before
    public void freshFactory() {
        ViewModelFactoryReset.reset();
    }

    private DatabaseHandler storeMember() {
        DatabaseHandler db = DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
        db.addUser("", "", "R0001", "Toko Contoh", "081234567890", "", "", "1", "250000", "120", "15000",
                "50000", "0", "0", "R0001");
        return db;
    }

    @Test
    public void storedMemberReachesUserViewModelAndServerBlockUpdatesIt() {
        DatabaseHandler db = storeMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserViewModel vm = new ViewModelProvider(main).get(UserViewModel.class);
        List<PaymentMethodItem> seen = new ArrayList<>();
        vm.getProfile().observe(main, seen::add);
        shadowOf(Looper.getMainLooper()).idle();
        PaymentMethodItem user = seen.get(seen.size() - 1);
        assertEquals("R0001", user.getMemberId());
        assertEquals("250000", user.getBalance());

        // profile block of a server answer (level, saldo, saldoewallet..5, komisi, poin, nama, flashnews)
        vm.updateUserRemote("2", "180000", "40000", "1", "2", "3", "4", "16000", "125", "Toko Baru", "Promo [saldo]");
        shadowOf(Looper.getMainLooper()).idle();
        user = seen.get(seen.size() - 1);
        assertEquals("180000", user.getBalance());
        assertEquals("Toko Baru", user.getName());
        assertEquals("4", user.getEwalletBalance5());
        PaymentMethodItem stored = db.getUser();
        assertEquals("180000", stored.getSaldoValue());
        assertEquals("2", stored.getLevel());
        assertEquals("Promo [saldo]", stored.getInfoTemplate());

        // the hide toggle masks the balance only when the feature is on
        vm.refreshUser();
        assertEquals("180000", vm.getUser().getBalance());
        vm.setFlagTwo(true);
        vm.refreshUser();
        assertEquals("******", vm.getUser().getBalance());
        assertEquals("180000", vm.getUser().getSaldoValue());
    }

    @Test
    public void reloadingOrCreatingTheUserKeepsTheHideBalanceFlag() {
        DatabaseHandler db = storeMember();
        UserViewModel vm = new UserViewModel(RuntimeEnvironment.getApplication());
        vm.setFlagTwo(true);
        db.updateRecord("user", "saldo='90000'", "1");
        assertEquals("90000", vm.getSyncedUser().getSaldoValue());
        assertTrue(vm.getUser().isBalanceHideable());
        vm.createUser("", "", "R0002", "Toko Dua", "0812", "", "", "1", "5000", "0", "0", "0", "0", "0", "R0002");
        assertEquals("R0002", vm.getUser().getMemberId());
        assertTrue(vm.getUser().isBalanceHideable());
    }

    @Test
    public void logoutExtraClearsTheSignedInMember() {
        DatabaseHandler db = storeMember();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("logout", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", db.getUser().getMemberId());
        assertEquals("", new ViewModelProvider(main).get(UserViewModel.class).getUser().getMemberId());
    }
}
