package com.velneria.yapartywork.global;

/**
 * Base of the detail screens that lay their head image under the status bar (each calls
 * StatusBarColorUtil itself); otherwise the same as PartyBaseActivity.
 */
public class PartyStatusBaseActivity extends PartyBaseActivity {
}
