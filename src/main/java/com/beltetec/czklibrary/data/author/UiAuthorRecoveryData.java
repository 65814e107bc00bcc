package com.beltetec.czklibrary.data.author;

public class UiAuthorRecoveryData {
}
