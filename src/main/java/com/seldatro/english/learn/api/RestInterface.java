package com.seldatro.english.learn.api;

import com.seldatro.english.learn.api.apidto.HistoryData;
import com.seldatro.english.learn.api.apidto.MessageAnswer;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The chat API: the bot's reply to a history, a grammar fix of one sentence and a translation.
 */
public interface RestInterface {

    @POST("completion")
    Call<MessageAnswer> getCompletion(@Body HistoryData historyData);

    @GET("grammar")
    Call<MessageAnswer> getGrammarFix(@Query("text") String text);

    @POST("translate")
    Call<TranslateAnswer> translateText(@Body TranslateTextDTO translateTextDTO);
}
