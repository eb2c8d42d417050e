package club.dalvevan.pomodoro.di.modules

import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.network.api.ServerApi
import club.dalvevan.pomodoro.usecases.library.base.usecases.ErrorHandleInterceptor
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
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
     * Requests carry only the fields the server names: the app's own ones, such as
     * ProductGroup.products (which leads back to the product), stay out.
     */
    @Provides
    @Singleton
    fun provideRetrofit(@Named("baseUrl") url: String, okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(if (url.endsWith("/")) url else "$url/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                .addSerializationExclusionStrategy(object : ExclusionStrategy {
                    override fun shouldSkipField(f: FieldAttributes) = f.getAnnotation(SerializedName::class.java) == null
                    override fun shouldSkipClass(clazz: Class<*>) = false
                }).create()))
            .build()

    @Provides
    @Singleton
    fun provideServerApi(retrofit: Retrofit): ServerApi = retrofit.create(ServerApi::class.java)
}
