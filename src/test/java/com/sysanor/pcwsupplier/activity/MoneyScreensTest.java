/*
 * Drives the income, withdrawal and withdrawal-record screens under Robolectric against a
 * SupplierServer, checking both what the screens show and what the server's account holds
 * afterwards. Each test logs in, opens a screen, waits for its asynchronous loads and only then
 * asserts. After each submission, account() reads the balance back from the server, so a refused
 * request can be told from an accepted one. The started and submit helpers share the shadow's
 * queue of started activities: submit only peeks it, while started removes the entry. The seeded
 * account has a balance of 5494.60, a default card and earlier records, and the expected numbers
 * assume them.
 */
package com.sysanor.pcwsupplier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.ServerTest;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.bean.Account;
import com.sysanor.pcwsupplier.bean.Bank;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.dialog.BankPickerDialog;
import com.sysanor.pcwsupplier.fragment.InComeManageFragment;
import com.sysanor.pcwsupplier.view.LoopView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.SupplierServer;

/** Income, withdrawing money and the withdrawal records. */
public class MoneyScreensTest extends ServerTest {
    /**
     * The seeded default card. withdrawalForm waits until the form shows this number, and its last
     * four digits, 5678, are what the done screen receives.
     */
    private static final String CARD = "6222020200012345678";

    /**
     * Removes the next activity started from the given screen and checks it by component class
     * name. The intent is returned so it can be passed to open or to receiveResult. A second call
     * for the same start fails the null check, because getNextStartedActivity consumes the entry.
     */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks and waits for a toast or for the next screen. */
    private static void submit(Activity activity, int id) throws InterruptedException {
        // Reset first, or a toast from an earlier step would end the wait at once and the
        // assertion would read stale text.
        ShadowToast.reset();
        click(activity.findViewById(id));
        // Peeks rather than takes, so the started intent stays queued for a following started()
        // call.
        waitUntil(() -> ShadowToast.getLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
    }

    /**
     * Reads the account from the server, not from a screen, so balances are checked apart from
     * what the UI displays.
     */
    private static Account account() throws InterruptedException {
        Capture<Account> account = new Capture<Account>() {
        };
        PcwApi.getAccountInfo(account);
        return account.await().data;
    }

    /** Logs in as the seeded buyer, who has no income or withdrawals. */
    private static void loginWithNoRecords() throws InterruptedException {
        Capture<User> login = new Capture<User>() {
        };
        // The user is saved in the app, so the screens opened afterwards send this buyer's
        // session.
        PcwApi.login("13900000011", PASSWORD, login);
        MyApp.getInstance().saveUser(login.await().data);
    }

    /** The withdrawal form with the default card loaded. */
    private static WithdrawalActivity withdrawalForm(double total) throws InterruptedException {
        // The total extra is what the income screen normally passes: withdrawMoney forwards the
        // real one, and the other tests pass a fixed value.
        WithdrawalActivity form = open(WithdrawalActivity.class, new Intent().putExtra("total", total));
        // The default card arrives asynchronously, so waiting for its number ensures the form is
        // loaded before fields are typed over.
        waitUntil(() -> text(form, R.id.bank_num).equals(CARD));
        return form;
    }

    /** Opens the bank picker, turns its wheel to the bank by tapping items below the middle, confirms. */
    private static void pickBank(WithdrawalActivity form, String bank) throws InterruptedException {
        click(form.findViewById(R.id.bank_select));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BankPickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        @SuppressWarnings("unchecked")
        LoopView<Bank> wheel = picker.findViewById(R.id.loopview);
        // The tap offset treats the wheel as seven rows tall. For example, a 700 px wheel gives
        // 100 px rows, and a tap at 350 + 100 lands on the row just below the centre.
        float item = wheel.getHeight() / 7f;
        // A zero height means the dialog was never laid out, and every tap would then hit the
        // centre row.
        assertTrue(item > 0);
        // Ends only once the named bank is selected, so callers pass names that are in the bank
        // list.
        while (!wheel.getSelectedItem().getBankName().equals(bank)) {
            tap(wheel, 10, wheel.getHeight() / 2f + item);
            // Advancing the looper clock a second lets the wheel settle before its selection is
            // read again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        click(picker.findViewById(R.id.confirm));
        assertFalse(picker.isShowing());
    }

    private static void tap(View view, float x, float y) {
        // Both events share one down time, as a real gesture does, and the 50 ms gap keeps it a
        // short tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the view posted, such as click handlers, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void incomeShowsTheBalanceAndTheRecords() throws Exception {
        login();
        InComeManageActivity income = open(InComeManageActivity.class, null);
        // The balance arrives asynchronously. 5494.60 is the seeded account balance.
        waitUntil(() -> text(income, R.id.money).equals("5494.60"));
        click(income.rightTextView);
        // The right title-bar text starts the detail list, and the intent taken from the income
        // screen opens it.
        IncomeDetailActivity detail = open(IncomeDetailActivity.class, started(income, IncomeDetailActivity.class));
        ListView list = incomeList(detail);
        // The first four rows are the seeded records, newest first: row 0 is the latest outgoing
        // entry and row 3 the earliest income.
        waitUntil(() -> list.getAdapter().getCount() >= 4);

        // With a null convert view, getView builds a fresh row whose fields can be read without
        // the list being laid out.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("支出", text(newest, R.id.title));
        assertEquals("-¥1000.00", text(newest, R.id.money));
        // The newest row's running balance equals the current account balance.
        assertEquals("余额: 5494.60", text(newest, R.id.balance));
        View first = list.getAdapter().getView(3, null, list);
        assertEquals("收入", text(first, R.id.title));
        assertEquals("+¥5560.24", text(first, R.id.money));

        // Clicking the earliest income row opens its detail, and the time shown there must match
        // the row's.
        list.performItemClick(first, 3, 3);
        IncomeManageDetailActivity record = open(IncomeManageDetailActivity.class,
                started(detail, IncomeManageDetailActivity.class));
        assertEquals("收支详情", text(record, R.id.action_title));
        assertEquals("P202405200001", text(record, R.id.order_number));
        assertEquals("56.16", text(record, R.id.poundage));
        assertEquals(text(first, R.id.time), text(record, R.id.time));
    }

    /**
     * Searches the activity's attached support fragments for the InComeManageFragment and returns
     * its list view. It fails the test if no such fragment is attached.
     */
    private static ListView incomeList(IncomeDetailActivity detail) {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments())
            if (fragment instanceof InComeManageFragment)
                return ((InComeManageFragment) fragment).listView;
        throw new AssertionError("no income list");
    }

    @Test
    public void withdrawMoney() throws Exception {
        login();
        InComeManageActivity income = open(InComeManageActivity.class, null);
        waitUntil(() -> text(income, R.id.money).equals("5494.60"));
        click(income.findViewById(R.id.withdrawal));
        // Kept because the form's result is later delivered to the income screen against this same
        // intent.
        Intent toForm = started(income, WithdrawalActivity.class);
        // The form receives the total the income screen put in its extra, 5494.6 here.
        WithdrawalActivity form = withdrawalForm(toForm.getDoubleExtra("total", 0));
        assertEquals("张经理", text(form, R.id.account));
        assertEquals("账户金额5494.60元", text(form, R.id.account_amount));

        // A bank must be picked before submitting, or the form stops at its bank check.
        pickBank(form, "中国建设银行");
        type(form, R.id.money, "100");
        type(form, R.id.pwd, "wrong1");
        submit(form, R.id.btn_withdrawal);
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        // The wrong password left the server balance unchanged. Delta 0 compares exactly.
        assertEquals(5494.6, account().getAccount(), 0);

        type(form, R.id.pwd, PASSWORD);
        submit(form, R.id.btn_withdrawal);
        // The done screen receives the bank name, the card's last four digits and the amount.
        Intent toDone = started(form, PresentationDetailsActivity.class);
        assertEquals("中国建设银行", toDone.getStringExtra("card"));
        assertEquals("5678", toDone.getStringExtra("card_number"));
        assertEquals(100.0, toDone.getDoubleExtra("money", 0), 0);
        // 5494.6 - 100 = 5394.6 remains, and total payouts rise from 3000.0 to 3100.0.
        assertEquals(5394.6, account().getAccount(), 0);
        assertEquals(3100.0, account().getPayout(), 0);

        // Done: each screen hands RESULT_OK back, and the income screen shows the new balance.
        PresentationDetailsActivity done = open(PresentationDetailsActivity.class, toDone);
        // Commit sets RESULT_OK on the done screen. Results are not routed between shadows here,
        // so each one is delivered by hand to the screen that started it, innermost first.
        click(done.findViewById(R.id.commit));
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        shadowOf(form).receiveResult(toDone, Activity.RESULT_OK, null);
        // The form finishes on an OK result from the done screen.
        assertTrue(form.isFinishing());
        shadowOf(income).receiveResult(toForm, Activity.RESULT_OK, null);
        // The income screen reloads on the form's OK result and shows 100 less.
        waitUntil(() -> text(income, R.id.money).equals("5394.60"));
    }

    @Test
    public void withdrawalFormChecksBeforeSending() throws Exception {
        login();
        // 5494.6 matches the seeded balance, as if the income screen had passed it.
        WithdrawalActivity form = withdrawalForm(5494.6);
        // The form checks its fields in a fixed order: account name, card number, bank, password,
        // amount, the typed bank name, then amount above zero. Each step fixes only the failing
        // field, so the next check's message shows.
        type(form, R.id.account, "");
        submit(form, R.id.btn_withdrawal);
        assertEquals("请输入收款账户名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.account, "张经理");
        type(form, R.id.bank_num, "");
        submit(form, R.id.btn_withdrawal);
        assertEquals("请输入收款银行账号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.bank_num, CARD);
        submit(form, R.id.btn_withdrawal);
        assertEquals("请选择收款银行", ShadowToast.getTextOfLatestToast());

        // "其他" asks for the bank's name, which is then the one sent.
        pickBank(form, "其他");
        assertEquals(View.VISIBLE, form.findViewById(R.id.bank_layout).getVisibility());
        submit(form, R.id.btn_withdrawal);
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.pwd, PASSWORD);
        submit(form, R.id.btn_withdrawal);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // "0" is not empty, so the missing bank name is reported before the amount's value is
        // judged.
        type(form, R.id.money, "0");
        submit(form, R.id.btn_withdrawal);
        assertEquals("请输入收款银行名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.bank_name, "广州农商银行");
        submit(form, R.id.btn_withdrawal);
        assertEquals("提现金额大于0", ShadowToast.getTextOfLatestToast());
        // A lone "." gets the same not-above-zero message rather than a separate format error.
        type(form, R.id.money, ".");
        submit(form, R.id.btn_withdrawal);
        assertEquals("提现金额大于0", ShadowToast.getTextOfLatestToast());

        // More than the balance is refused by the server; "全部提现" asks for all of it.
        type(form, R.id.money, "5494.61");
        submit(form, R.id.btn_withdrawal);
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.all));
        // The all button fills the whole balance with two decimals.
        assertEquals("5494.60", text(form, R.id.money));
        submit(form, R.id.btn_withdrawal);
        assertEquals("广州农商银行", started(form, PresentationDetailsActivity.class).getStringExtra("card"));
        // Withdrawing everything leaves 0 on the server.
        assertEquals(0, account().getAccount(), 0);
        Capture<Bank> card = new Capture<Bank>() {
        };
        // The typed bank name is stored as the account's bank and is read back through
        // getBankInfo.
        PcwApi.getBankInfo(card);
        assertEquals("广州农商银行", card.await().data.getBankName());
    }

    @Test
    public void expiredSessionOnTheWithdrawalFormSendsToLogin() throws Exception {
        login();
        WithdrawalActivity form = withdrawalForm(5494.6);
        pickBank(form, "中国银行");
        type(form, R.id.pwd, PASSWORD);
        type(form, R.id.money, "100");
        // A restarted server has forgotten the session: the withdrawal is refused and the login
        // screen opens over the form.
        server.stop();
        // Reassigns the inherited server field, so later tests and teardown use the new instance.
        server = SupplierServer.start();
        click(form.findViewById(R.id.btn_withdrawal));
        // The app drops its stored login when the server refuses the session.
        waitUntil(() -> !MyApp.getInstance().isLoggedIn());
        started(form, LoginActivity.class);
        // The form stays open beneath the login screen.
        assertFalse(form.isFinishing());

        // So is the bank list: the picker stays closed.
        click(form.findViewById(R.id.bank_select));
        // Waits for a second login start; started() above removed the first, so only the new one
        // is seen.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        started(form, LoginActivity.class);
        // The latest dialog is still the picker shown by pickBank, and it must not be showing
        // again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withdrawalRecordsShowTheTotalAndPage() throws Exception {
        login();
        // 20 more withdrawals of 1 yuan make 22: a full first page and a second one.
        for (int i = 0; i < 20; i++) {
            Capture<String> takeOut = new Capture<String>() {
            };
            // Each call withdraws 1 yuan to the default card with the right password. Non-null
            // data means the server accepted it.
            PcwApi.withdraw("1", "张经理", true, "中国银行", CARD, PASSWORD, takeOut);
            assertNotNull(takeOut.await().data);
        }
        // A total of 0 is enough, since only the right title text is used here.
        WithdrawalActivity form = withdrawalForm(0);
        click(form.rightTextView);
        WithdrawalRecordActivity records = open(WithdrawalRecordActivity.class,
                started(form, WithdrawalRecordActivity.class));
        // 3000.00 withdrawn before plus 20 × 1.00 gives 3020.00, and the first page holds 20
        // records.
        waitUntil(() -> text(records.headerHolder.itemView, R.id.total).equals("3020.00")
                && records.adapter.h().size() == 20);
        // The newest record is the last 1-yuan withdrawal, which left 5494.6 - 20 = 5474.6.
        assertEquals(5474.6, records.adapter.h().get(0).getBalance(), 0);

        // Scrolling to the last item makes the screen load the second page.
        records.recyclerView.scrollToPosition(records.adapter.getItemCount() - 1);
        waitUntil(() -> records.adapter.h().size() == 22);
        // Index 21 is the oldest record, the seeded 2000.00 withdrawal.
        assertEquals("T202405280002", records.adapter.h().get(21).getNo());
        // Row 21 is below the header row.
        records.recyclerView.scrollToPosition(22);
        // Idle so the layout manager lays out the scrolled-to row before findViewByPosition.
        shadowOf(Looper.getMainLooper()).idle();
        View last = records.recyclerView.getLayoutManager().findViewByPosition(22);
        assertEquals("2000.00", text(last, R.id.money));

        // Taps the row's centre through the recycler, so the item click goes through the
        // recycler's touch handling.
        tap(records.recyclerView, last.getLeft() + last.getWidth() / 2f, last.getTop() + last.getHeight() / 2f);
        IncomeManageDetailActivity record = open(IncomeManageDetailActivity.class,
                started(records, IncomeManageDetailActivity.class));
        // The shared detail screen titles itself as a withdrawal here, unlike the income record in
        // the first test.
        assertEquals("提现详情", text(record, R.id.action_title));
        assertEquals("T202405280002", text(record, R.id.order_number));
    }

    @Test
    public void listsWithNothingShowTheirEmptyState() throws Exception {
        // The seeded buyer has no records, so both lists load empty.
        loginWithNoRecords();
        IncomeDetailActivity detail = open(IncomeDetailActivity.class, null);
        ViewGroup empty = detail.findViewById(R.id.error_layout);
        // The error layout's second child holds its message, and the no-data text shows the load
        // finished empty.
        waitUntil(() -> ((TextView) empty.getChildAt(1)).getText().toString().equals("暂无数据"));
        assertTrue(empty.isShown());

        WithdrawalRecordActivity records = open(WithdrawalRecordActivity.class, null);
        waitUntil(() -> records.findViewById(R.id.empty_no_data) != null
                && records.findViewById(R.id.empty_no_data).isShown());
        // The header still shows the total, as 0.00.
        assertEquals("0.00", text(records.headerHolder.itemView, R.id.total));
    }
}
