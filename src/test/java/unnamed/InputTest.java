/*
 * Robolectric tests that feed touches, soft-keyboard edits, the back key, alerts and the text
 * length filter through the game view, and check what reaches the stub native engine. Touch and
 * keyboard results are read from NativeEngine.calls, the list of native calls the stub records.
 * Fixture.await blocks until a matching call has been recorded and returns it. UI work is posted
 * to the main looper, so tests idle that looper before asserting on view state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Fixture.await;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import enginestub.NativeEngine;
import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.egretjni.EGTEditText;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InputTest {

  @Before
  public void start() throws Exception {
    Fixture.start();
    // Input is only sent once the game has started, so the view and its edit text exist.
    await("nativeRunGame");
  }

  @After
  public void stop() throws InterruptedException {
    Fixture.stop();
  }

  @Test
  public void touchesReachTheEngineInOrder() throws Exception {
    GL2JNIView view = GL2JNIView.instance;
    // The arguments are downTime, eventTime, action, x, y and metaState, so each event carries its
    // own distinct coordinates.
    view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0));
    view.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 3, 4, 0));
    view.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 5, 6, 0));
    view.onTouchEvent(MotionEvent.obtain(0, 3, MotionEvent.ACTION_CANCEL, 7, 8, 0));
    // Cancel is sent last, so once it is recorded the earlier three should be recorded too.
    await("nativeTouchesCancel");
    List<String> touches = new ArrayList<>();
    // Other recorded calls, such as nativeRunGame, are dropped so only touch calls are compared.
    for (String call : NativeEngine.calls) {
      if (call.startsWith("nativeTouches")) {
        touches.add(call);
      }
    }
    // Begin and End report one pointer as plain values, while Move and Cancel report arrays of ids
    // and coordinates.
    assertEquals("[nativeTouchesBegin(0, 1.0, 2.0), nativeTouchesMove([0], [3.0], [4.0]), "
        + "nativeTouchesEnd(0, 5.0, 6.0), nativeTouchesCancel([0], [7.0], [8.0])]", touches.toString());
  }

  @Test
  public void keyboardTextReachesTheEngine() throws Exception {
    EGTEditText edit = GL2JNIView.instance.editText;
    // The second argument caps the text length: the edits below stop at four characters.
    GL2JNIView.openKeyboard("ab", 4);
    // Running the posted UI work is what puts "ab" into the edit text.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("ab", edit.getText().toString());
    await("nativeKeyboardDidShow");
    // Trace: "ab" plus "c" gives "abc" and sends insertText(c); deleting index 2 gives "ab" and
    // sends deleteBackward; appending "def" leaves room for two characters, so the text becomes
    // "abde" and only "de" is sent.
    edit.append("c");
    edit.getText().delete(2, 3);
    edit.append("def");
    assertEquals("abd", edit.getText().toString().substring(0, 3));
    assertEquals(4, edit.getText().length());
    await("nativeInsertText(de)");
    assertEquals("[nativeInsertText(c), nativeDeleteBackward(), nativeInsertText(de)]",
        NativeEngine.calls.subList(NativeEngine.calls.size() - 3, NativeEngine.calls.size()).toString());
    GL2JNIView.closeKeyboard();
    shadowOf(Looper.getMainLooper()).idle();
    InputMethodManager imm = edit.getContext().getSystemService(InputMethodManager.class);
    // Hiding the soft input may take a moment, so this polls for up to about one second.
    for (int n = 0; n < 100 && shadowOf(imm).isSoftInputVisible(); n++) {
      Thread.sleep(10);
    }
    assertFalse(shadowOf(imm).isSoftInputVisible());
    // After the keyboard closes, edits must not reach the engine, so the last recorded call is
    // still the earlier insert.
    edit.append("x");
    assertEquals("a closed keyboard sends no text", "nativeInsertText(de)",
        NativeEngine.calls.get(NativeEngine.calls.size() - 1));
  }

  @Test
  public void backKeyWithTheKeyboardUpClosesIt() throws Exception {
    GL2JNIView.openKeyboard("", -1);
    shadowOf(Looper.getMainLooper()).idle();
    // The back key is given to the edit text before the input method sees it; the test expects
    // nativeKeyboardDidHide and focus back on the GL view.
    GL2JNIView.instance.editText.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    shadowOf(Looper.getMainLooper()).idle();
    await("nativeKeyboardDidHide");
    assertTrue(GL2JNIView.instance.isFocused());
  }

  @Test
  public void alertShowsTitleAndMessage() {
    GL2JNIView.showAlert("Title", "Message");
    // The dialog is built by posted main-looper work, so it exists only after idling.
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Title", shadowOf(dialog).getTitle());
    assertEquals("Message", shadowOf(dialog).getMessage());
  }

  @Test
  public void maxLengthCutsAtTheLimitWithoutSplittingASurrogatePair() {
    MaxLengthFilter filter = GL2JNIView.instance.editText.maxLengthFilter;
    // With a limit of 3 and "ab" already present, one more character fits.
    filter.maxLength = 3;
    SpannableStringBuilder dest = new SpannableStringBuilder("ab");
    // Of "cd" only "c" fits in the one free slot.
    assertEquals("c", filter.filter("cd", 0, 2, dest, 2, 2).toString());
    // The free slot is one char, but the emoji is a surrogate pair, so nothing is kept rather than
    // half of it.
    assertEquals("", filter.filter("\uD83D\uDE00", 0, 2, dest, 2, 2).toString());
    // A destination already at the limit accepts nothing.
    assertEquals("", filter.filter("x", 0, 1, new SpannableStringBuilder("abc"), 3, 3).toString());
    // Replacing "ab" with "xy" keeps the length at 2, within the limit; null means the input is
    // accepted unchanged.
    assertEquals(null, filter.filter("xy", 0, 2, dest, 0, 2));
    // A negative limit switches the cap off, so even long text is accepted as is.
    filter.maxLength = -1;
    assertEquals(null, filter.filter("long text", 0, 9, dest, 2, 2));
  }
}
