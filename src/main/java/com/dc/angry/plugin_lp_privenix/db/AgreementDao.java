/*
 * Room DAO for the agreement table: fetch one document by its key, or save one, replacing any with
 * the same key.
 */
package com.dc.angry.plugin_lp_privenix.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface AgreementDao {
    @Query("SELECT * FROM agreement WHERE languageAndCode = :languageAndCode LIMIT 1")
    AgreementBean getAgreementByLanguage(String languageAndCode);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AgreementBean bean);
}
