/*
 * Swing text field that adds focus highlighting, Enter-to-move-focus, a one-step Ctrl+Z undo,
 * optional numeric-only input and a required-field check for form validation. The constructor
 * installs key and focus listeners that route into the private handlers and allowTypedKey, then
 * applies look and defaults. Boolean flags live in JavaFX ObjectProperty holders, and
 * initComponent turns their null start values into false so the handlers and _validated can unbox
 * them. The focus-lost handler records the text that Ctrl+Z restores, and setSbDisabled drives
 * setEnabled, which reads the same flag back.
 */
package Controls;

import Common.Convert;
import Common.IConstants;
import Common.IValidate;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.SQLException;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.JTextField;

public class SbTextBox extends
		javax.swing.JTextField
		implements
		IValidate
{
	// region --- Constructor ---

	// Local variables
	private String vOldValue = "";
	private final SbPopupControlMenu mnuPopup;
	ObjectProperty<Boolean> vDisabled = new SimpleObjectProperty<Boolean>();

	public SbTextBox()
	{
		// Runs after every field initializer, so the property holders it touches already exist
		// even though several are declared further down the class.
		this.initComponent();

		// Create Popup Menu
		mnuPopup = new SbPopupControlMenu();
		this.setComponentPopupMenu(mnuPopup);
	}

	private void initComponent()
	{

		// KeyPressed
		this.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent evt)
			{
				evtKeyPressed(evt);
			}
		});

		this.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyTyped(KeyEvent e)
			{
				allowTypedKey(e);
			}
		});

		// Focus Gained & Lost Events
		this.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent evt)
			{
				evtFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt)
			{
				evtFocusLost(evt);
			}
		});

		// Replaces an unset required flag with false so the unboxing of getSbRequired in
		// _validated has a value.
		vRequired.set((vRequired.get() == null ? false : vRequired.get()));
		this.setFont(new Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE));
		this.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		this.setPreferredSize(new Dimension(120, 23));
		this.setBackground(IConstants.BG_STANDARD);

		// Set Default properties
		if (vDisabled != null)
			vDisabled.set((this.vDisabled.get() == null ? false
					: this.vDisabled.get()));
		// Same null-to-false defaulting for the numeric flags, which allowTypedKey and paste unbox
		// on every typed key and paste.
		if (vNumericInteger != null)
			vNumericInteger.set((this.vNumericInteger.get() == null ? false
					: this.vNumericInteger.get()));
		if (vNumericDecimal != null)
			vNumericDecimal.set((this.vNumericDecimal.get() == null ? false
					: this.vNumericDecimal.get()));
	}

	// endregion

	// region -- Control Methods --

	@Override
	public void setEnabled(boolean pValue)
	{
		// An explicitly disabled box overrides the requested state
		pValue = (vDisabled != null && vDisabled.get() != null ? !vDisabled
				.get() : pValue);

		// Whenever vDisabled holds a value, pValue has just been replaced by its inverse, so after
		// setSbDisabled the box's state follows that flag rather than the argument.
		if (pValue)
		{
			// Set Previous Colors
			this.setBackground(null);
			this.setBackground(IConstants.BG_STANDARD);

			super.setEnabled(pValue);
		}
		else
		{
			// Disabled boxes use the IConstants disabled background and text colour instead of the
			// normal foreground.
			this.setForeground(null);
			this.setBackground(IConstants.BG_DISABLED);
			this.setDisabledTextColor(IConstants.FG_DISABLED);

			super.setEnabled(pValue);
		}
	}

	@Override
	public void _clear()
	{
		this.setText("");
	}

	/**
	 * Puts the first column of the first row into the text; if no row comes back or any exception
	 * is thrown, vResult stays empty and the text is cleared. The Statement is closed by
	 * try-with-resources, the ResultSet explicitly.
	 */
	public void _setSQLValue(Connection pConnection, String pQuery)
	{

		// Local Variables
		String vResult = "";

		// Execute query and return result (one field)
		try (Statement vStatement = pConnection.createStatement())
		{
			ResultSet vRS = vStatement
					.executeQuery(pQuery);

			if (vRS.next())
			{
				vResult = vRS.getString(1);
			}

			vRS.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Set Field to result
		this.setText(vResult);
	}

	/**
	 * Delegates the query, then closes the connection only when the caller asks; exceptions from
	 * closing are ignored.
	 */
	public void _setSQLValue(
			Connection pConnection,
			String pQuery,
			Boolean pCloseConnection)
	{
		_setSQLValue(pConnection, pQuery);

		// Close Connection if specified by caller
		if (pCloseConnection)
		{
			try
			{
				pConnection.close();
			}
			catch (SQLException e)
			{
			}
		}
	}

	ObjectProperty<Boolean> vNumericInteger = new SimpleObjectProperty<Boolean>();
	ObjectProperty<Boolean> vNumericDecimal = new SimpleObjectProperty<Boolean>();

	public Boolean getSbNumericInteger()
	{
		return this.vNumericInteger.get();
	}

	/**
	 * Turning integer mode on clears decimal mode and right-aligns the text, keeping the two modes
	 * exclusive; turning it off changes neither the alignment nor the other flag.
	 */
	public void setSbNumericInteger(Boolean value)
	{
		if (value)
		{
			vNumericDecimal.set(!value);
			this.setHorizontalAlignment(JTextField.RIGHT);
		}

		this.vNumericInteger.set(value);
	}

	public Boolean getSbNumericDecimal()
	{
		return this.vNumericDecimal.get();
	}

	/**
	 * Mirror of setSbNumericInteger for decimal mode.
	 */
	public void setSbNumericDecimal(Boolean value)
	{
		if (value)
		{
			vNumericInteger.set(!value);
			this.setHorizontalAlignment(JTextField.RIGHT);
		}

		this.vNumericDecimal.set(value);
	}

	ObjectProperty<Boolean> vRequired = new SimpleObjectProperty<Boolean>();

	@Override
	public Boolean getSbRequired()
	{
		return this.vRequired.get();
	}

	@Override
	public void setSbRequired(Boolean value)
	{
		this.vRequired.set(value);
	}

	/**
	 * Only an enabled, required box can fail: empty text paints the required colour and returns
	 * false. Otherwise the background is reset to focus, disabled or standard colour in that
	 * priority and true is returned; boxes that are not required or not enabled keep their colour.
	 */
	@Override
	public boolean _validated()
	{
		if (isEnabled() && getSbRequired())
		{
			if (getText().isEmpty())
			{
				this.setBackground(IConstants.BG_DATA_REQUIRED);
				return false;
			}
			else if (isFocusOwner())
			{
				this.setBackground(IConstants.BG_FOCUS_GAINED);
			}
			else if (getSbDisabled())
			{
				this.setBackground(IConstants.BG_DISABLED);
			}
			else
			{
				this.setBackground(IConstants.BG_STANDARD);
			}
		}

		return true;
	}

	public Boolean getSbDisabled()
	{
		return this.vDisabled.get();
	}

	/**
	 * The flag is stored before setEnabled runs because setEnabled reads it back; the box also
	 * stops being editable and focusable.
	 */
	public void setSbDisabled(Boolean value)
	{
		this.vDisabled.set(value);
		setEnabled(!value);
		setEditable(!value);
		setFocusable(!value);
	}

	ObjectProperty<Integer> vRevision = new SimpleObjectProperty<Integer>(3);

	public int getSbRevision()
	{
		return vRevision.get();
	}

	ObjectProperty<Integer> vAccessId = new SimpleObjectProperty<Integer>(0);

	public int getSbAccessId()
	{
		return vAccessId.get();
	}

	public void setSbAccessId(int pValue)
	{
		vAccessId.set(pValue);
	}

	/**
	 * vClass, vOnTabKey and vTabEvent are stored and exposed through property accessors and
	 * getter/setter pairs; nothing in this class reads them.
	 */
	ObjectProperty<Class<?>> vClass = new SimpleObjectProperty<Class<?>>();

	public ObjectProperty<Class<?>> SbClassProperty()
	{
		return vClass;
	}

	public Class<?> getSbClass()
	{
		return this.vClass.get();
	}

	public void setSbClass(Class<?> value)
	{
		this.vClass.set(value);
	}

	ObjectProperty<Method> vOnTabKey = new SimpleObjectProperty<Method>();

	public ObjectProperty<Method> SbOnTabKey()
	{
		return vOnTabKey;
	}

	public Method getSbOnTabKey()
	{
		return this.vOnTabKey.get();
	}

	public void setSbOnTabKey(Method value)
	{
		this.vOnTabKey.set(value);
	}

	ObjectProperty<String> vTabEvent = new SimpleObjectProperty<String>();

	public ObjectProperty<String> SbTabEventProperty()
	{
		return vTabEvent;
	}

	public String getSbTabEvent()
	{
		return this.vTabEvent.get();
	}

	public void setSbTabEvent(String value)
	{
		this.vTabEvent.set(value);
	}

	// endregion

	// region --- Events and Listener ---
	private void evtKeyPressed(java.awt.event.KeyEvent evt)
	{
		KeyboardFocusManager focusMgr;
		switch (evt.getKeyCode())
		{
			// Consuming Enter keeps it from also triggering the field's own Enter handling;
			// Shift+Enter moves to the previous component, plain Enter to the next.
			case KeyEvent.VK_ENTER:
				// Enter moves the focus like Tab does
				evt.consume();

				if (evt.isShiftDown()) // Move up
				{
					focusMgr = KeyboardFocusManager
							.getCurrentKeyboardFocusManager();
					focusMgr.focusPreviousComponent();
				}
				else
				// Move Down
				{
					focusMgr = KeyboardFocusManager
							.getCurrentKeyboardFocusManager();
					focusMgr.focusNextComponent();
				}
				break;
			// Ctrl+Z is a single-step undo: it restores the text recorded at the last focus loss
			// (empty before the first loss) and selects it.
			case KeyEvent.VK_Z:
				if (evt.isControlDown())
				{
					evt.consume();

					// Undo. Restore vOldValue and select all
					this.setText(vOldValue);
					this.selectAll();
				}
				break;
		}
	}

	private void evtFocusGained(java.awt.event.FocusEvent evt)
	{
		// A missing or null flag counts as not disabled.
		Boolean vIsDisabled = (vDisabled != null &&
				vDisabled.get() != null ? vDisabled.get() : false);

		// Highlight the field
		if (isEnabled() && !vIsDisabled)
		{
			this.setBackground(IConstants.BG_FOCUS_GAINED);

			// Select Text
			this.selectAll();
		}
	}

	private void evtFocusLost(java.awt.event.FocusEvent evt)
	{
		Boolean vIsDisabled = (vDisabled != null &&
				vDisabled.get() != null ? vDisabled.get() : false);

		// Restore color and keep the value for undo
		if (isEnabled() && !vIsDisabled)
		{
			this.setBackground(IConstants.BG_STANDARD);
			// This snapshot is what Ctrl+Z restores, so undo returns to the text the box had when
			// focus last left it.
			vOldValue = this.getText();
		}
	}

	/**
	 * Consuming a keyTyped event keeps the character out of the text. In numeric modes '-'
	 * prepends a minus when none exists ("12" becomes "-12") and '+' strips every minus ("-12"
	 * back to "12"); the digit checks below then consume both, so neither is inserted as typed.
	 * Decimal mode admits digits and a single '.', integer mode digits only. vResult is always
	 * true and the listener ignores it.
	 */
	private boolean allowTypedKey(java.awt.event.KeyEvent e)
	{
		boolean vResult = true;
		char _chKey;

		if (vNumericDecimal.get() || vNumericInteger.get())
		{
			_chKey = e.getKeyChar();
			// Minus toggles a leading sign if there is none yet
			if (_chKey == '-' && !this.getText().contains("-"))
			{
				this.setText('-' + this.getText());
				e.consume();
			}
			// If plus is pressed and the text contains - symbol
			if (_chKey == '+' && this.getText().contains("-"))
			{
				this.setText((this.getText().replace("-", "")));
				e.consume();
			}

			// Code to allow numeric only values
			if (vNumericDecimal.get())
			{
				if ((_chKey < '0' || _chKey > '9') && _chKey != '.')
				{
					e.consume();
				}

				if (_chKey == '.' && this.getText().contains("."))
				{
					e.consume();
				}
			}
			else if (_chKey < '0' || _chKey > '9')
			{
				e.consume();
			}
		}
		return vResult;
	}

	/**
	 * For numeric boxes the clipboard text is converted to a number before
	 * it replaces the text.
	 *
	 */
	@Override
	public void paste()
	{
		// Numeric boxes have their whole text replaced rather than receiving the clipboard at the
		// caret; an unsupported flavour or I/O failure leaves the text unchanged.
		String value;

		if (!vNumericDecimal.get() && !vNumericInteger.get())
		{
			super.paste();
		}
		else
		{
			try
			{
				value = (String) java.awt.Toolkit.getDefaultToolkit()
						.getSystemClipboard().getData(DataFlavor.stringFlavor);

				if (vNumericDecimal.get())
				{
					this.setText(Convert.toFloat(value).toString());
				}
				else
				{
					this.setText(Convert.toInteger(value).toString());
				}

			}
			catch (UnsupportedFlavorException | IOException ex)
			{
			}
		}

	}

	// endregion
}
