package club.dalvevan.pomodoro.di.modules

import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.network.api.ServerApi
import club.dalvevan.pomodoro.usecases.library.base.usecases.ErrorHandleInterceptor
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    /**
     * ErrorHandleInterceptor is outermost, so it sees every reply and every failure of the call;
     * inside it the stored token goes into the Authorization header.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(loginSharedPrefHelper: LoginSharedPrefHelper): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(ErrorHandleInterceptor())
            .addInterceptor { chain ->
                val token = loginSharedPrefHelper.token
                val request = if (token.isNullOrEmpty()) chain.request()
                else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                chain.proceed(request)
            }
            .build()

    /**
     * The url the component is built with (Constants.baseUrl); Retrofit needs it to end with "/".
     */
    @Provides
    @Singleton
    fun provideRetrofit(@Named("baseUrl") url: String, okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(if (url.endsWith("/")) url else "$url/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    @Provides
    @Singleton
    fun provideServerApi(retrofit: Retrofit): ServerApi = retrofit.create(ServerApi::class.java)
}
