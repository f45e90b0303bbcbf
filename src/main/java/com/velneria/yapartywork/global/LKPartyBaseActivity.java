package com.velneria.yapartywork.global;

/**
 * The same base as PartyBaseActivity under the name that SScreenActivity extends.
 */
public class LKPartyBaseActivity extends PartyBaseActivity {
}
